/*
 * Holds the twenty values of a team member in final fields and returns them unchanged through the
 * accessors. Values enter only through the constructor, which rejects a null id and accepts null
 * for every other field, so equals, hashCode and toString handle null on every field except id.
 * equals and hashCode walk the fields in constructor order and agree with each other: two equal
 * instances of this class also hash equal. The map and lists are kept as the references passed in,
 * so a caller that later changes them changes what the accessors, equals and hashCode see.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.image.Image;

import java.util.List;
import java.util.Map;

/**
 * The value layer of {@link TeamMember}: fields, accessors, equals, hashCode and toString.
 */
abstract class $$AutoValue_TeamMember extends TeamMember {

    /**
     * The map is compared and hashed as a whole, so an empty map and a null map are not equal.
     */
    private final Map<String, Double> priority;

    private final String position;

    private final String phone;

    private final String type;

    private final String id;

    private final String firstName;

    private final String lastName;

    private final String email;

    private final String description;

    private final String company;

    private final String twitter;

    private final String facebook;

    private final String linkedin;

    private final Image photo;

    private final List<String> scheduleSessions;

    private final List<FileItem> files;

    private final String featureId;

    private final String featureName;

    private final String groupName;

    private final List<String> group;

    /**
     * Package-private, so values arrive through a subclass calling super. Arguments are positional
     * and most are String, so swapping two of them in a call still compiles and stores each value
     * in the wrong field.
     */
    $$AutoValue_TeamMember(
            Map<String, Double> priority,
            String position,
            String phone,
            String type,
            String id,
            String firstName,
            String lastName,
            String email,
            String description,
            String company,
            String twitter,
            String facebook,
            String linkedin,
            Image photo,
            List<String> scheduleSessions,
            List<FileItem> files,
            String featureId,
            String featureName,
            String groupName,
            List<String> group) {
        this.priority = priority;
        this.position = position;
        this.phone = phone;
        this.type = type;
        // id is the only required field, and this check lets equals and hashCode call methods on
        // id with no null guard. A null id throws here with the message "Null id", and no instance
        // is produced.
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.description = description;
        this.company = company;
        this.twitter = twitter;
        this.facebook = facebook;
        this.linkedin = linkedin;
        this.photo = photo;
        this.scheduleSessions = scheduleSessions;
        this.files = files;
        this.featureId = featureId;
        this.featureName = featureName;
        this.groupName = groupName;
        this.group = group;
    }

    @Override
    public Map<String, Double> priority() {
        return priority;
    }

    @Override
    public String position() {
        return position;
    }

    @Override
    public String phone() {
        return phone;
    }

    @Override
    public String type() {
        return type;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String firstName() {
        return firstName;
    }

    @Override
    public String lastName() {
        return lastName;
    }

    @Override
    public String email() {
        return email;
    }

    @Override
    public String description() {
        return description;
    }

    @Override
    public String company() {
        return company;
    }

    @Override
    public String twitter() {
        return twitter;
    }

    @Override
    public String facebook() {
        return facebook;
    }

    @Override
    public String linkedin() {
        return linkedin;
    }

    @Override
    public Image photo() {
        return photo;
    }

    @Override
    public List<String> scheduleSessions() {
        return scheduleSessions;
    }

    @Override
    public List<FileItem> files() {
        return files;
    }

    @Override
    public String featureId() {
        return featureId;
    }

    @Override
    public String featureName() {
        return featureName;
    }

    @Override
    public String groupName() {
        return groupName;
    }

    @Override
    public List<String> group() {
        return group;
    }

    /**
     * Fields appear in constructor order, and null fields print as "null" through string
     * concatenation, so a member with only an id starts as "TeamMember{priority=null,
     * position=null, ...".
     */
    @Override
    public String toString() {
        return "TeamMember{"
                + "priority=" + priority + ", "
                + "position=" + position + ", "
                + "phone=" + phone + ", "
                + "type=" + type + ", "
                + "id=" + id + ", "
                + "firstName=" + firstName + ", "
                + "lastName=" + lastName + ", "
                + "email=" + email + ", "
                + "description=" + description + ", "
                + "company=" + company + ", "
                + "twitter=" + twitter + ", "
                + "facebook=" + facebook + ", "
                + "linkedin=" + linkedin + ", "
                + "photo=" + photo + ", "
                + "scheduleSessions=" + scheduleSessions + ", "
                + "files=" + files + ", "
                + "featureId=" + featureId + ", "
                + "featureName=" + featureName + ", "
                + "groupName=" + groupName + ", "
                + "group=" + group
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal without reading any field.
        if (o == this) {
            return true;
        }
        // Accepts any TeamMember, not just this class, and reads the other side through its
        // accessors, so another TeamMember with the same values compares equal. Anything else,
        // including null, falls through to false.
        if (o instanceof TeamMember) {
            TeamMember that = (TeamMember) o;
            // A nullable field matches when both sides are null or when equals holds, and one null
            // against one non-null fails. id needs no guard on this side because the constructor
            // forbids null, and if that.id() is null, String.equals returns false.
            return (this.priority == null ? that.priority() == null : this.priority.equals(that.priority()))
                    && (this.position == null ? that.position() == null : this.position.equals(that.position()))
                    && (this.phone == null ? that.phone() == null : this.phone.equals(that.phone()))
                    && (this.type == null ? that.type() == null : this.type.equals(that.type()))
                    && this.id.equals(that.id())
                    && (this.firstName == null ? that.firstName() == null : this.firstName.equals(that.firstName()))
                    && (this.lastName == null ? that.lastName() == null : this.lastName.equals(that.lastName()))
                    && (this.email == null ? that.email() == null : this.email.equals(that.email()))
                    && (this.description == null ? that.description() == null : this.description.equals(that.description()))
                    && (this.company == null ? that.company() == null : this.company.equals(that.company()))
                    && (this.twitter == null ? that.twitter() == null : this.twitter.equals(that.twitter()))
                    && (this.facebook == null ? that.facebook() == null : this.facebook.equals(that.facebook()))
                    && (this.linkedin == null ? that.linkedin() == null : this.linkedin.equals(that.linkedin()))
                    && (this.photo == null ? that.photo() == null : this.photo.equals(that.photo()))
                    && (this.scheduleSessions == null ? that.scheduleSessions() == null : this.scheduleSessions.equals(that.scheduleSessions()))
                    && (this.files == null ? that.files() == null : this.files.equals(that.files()))
                    && (this.featureId == null ? that.featureId() == null : this.featureId.equals(that.featureId()))
                    && (this.featureName == null ? that.featureName() == null : this.featureName.equals(that.featureName()))
                    && (this.groupName == null ? that.groupName() == null : this.groupName.equals(that.groupName()))
                    && (this.group == null ? that.group() == null : this.group.equals(that.group()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then
        // XORs in that field's hash, with null counting as 0. Int overflow wraps, so the result
        // can be negative. Example: with priority and position both null, h is 1000003 after the
        // first field, and 1000003 * 1000003 wraps to -721379959 at the second multiply.
        int h = 1;
        h *= 1000003;
        h ^= (priority == null) ? 0 : priority.hashCode();
        h *= 1000003;
        h ^= (position == null) ? 0 : position.hashCode();
        h *= 1000003;
        h ^= (phone == null) ? 0 : phone.hashCode();
        h *= 1000003;
        h ^= (type == null) ? 0 : type.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (firstName == null) ? 0 : firstName.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : lastName.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (company == null) ? 0 : company.hashCode();
        h *= 1000003;
        h ^= (twitter == null) ? 0 : twitter.hashCode();
        h *= 1000003;
        h ^= (facebook == null) ? 0 : facebook.hashCode();
        h *= 1000003;
        h ^= (linkedin == null) ? 0 : linkedin.hashCode();
        h *= 1000003;
        h ^= (photo == null) ? 0 : photo.hashCode();
        h *= 1000003;
        h ^= (scheduleSessions == null) ? 0 : scheduleSessions.hashCode();
        h *= 1000003;
        h ^= (files == null) ? 0 : files.hashCode();
        h *= 1000003;
        h ^= (featureId == null) ? 0 : featureId.hashCode();
        h *= 1000003;
        h ^= (featureName == null) ? 0 : featureName.hashCode();
        h *= 1000003;
        h ^= (groupName == null) ? 0 : groupName.hashCode();
        h *= 1000003;
        // A field added to hashCode must also be compared in equals, or two equal members could
        // hash differently.
        h ^= (group == null) ? 0 : group.hashCode();
        return h;
    }
}
