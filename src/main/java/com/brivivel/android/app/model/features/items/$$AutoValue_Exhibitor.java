/*
 * Holds one exhibitor's values, booth and group data among them, in final fields filled once by
 * the constructor, which refuses only a null id. Accessors hand the fields back unchanged. equals
 * and hashCode both go through all twenty fields in declaration order with the same null rule,
 * which keeps equal objects on equal hashes. toString prints every field, contact details
 * included.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.image.Image;

import java.util.List;
import java.util.Map;

/**
 * The value layer of {@link Exhibitor}: fields, accessors, equals, hashCode and toString.
 */
abstract class $$AutoValue_Exhibitor extends Exhibitor {

    /**
     * Never null once constructed, which is why equals and hashCode use it without a null test.
     */
    private final String id;

    private final String type;

    private final String profile;

    private final String phone;

    private final String address;

    private final String booth;

    private final String website;

    private final String email;

    private final String company;

    private final String twitter;

    private final String facebook;

    private final String linkedin;

    private final Image logo;

    private final List<FileItem> files;

    private final Map<String, Double> priority;

    private final String featureId;

    private final String featureName;

    /**
     * Compared and hashed with List semantics, so the same elements in the same order count as
     * equal and any other order does not.
     */
    private final List<String> group;

    private final String groupName;

    private final List<MeetNowTeamMember> team;

    /**
     * Every argument except id may be null. Lists, the priority map and the logo are kept as the
     * references passed in, not copied. A caller that changes them later also changes what the
     * accessors return and what equals and hashCode compute.
     */
    $$AutoValue_Exhibitor(
            String id,
            String type,
            String profile,
            String phone,
            String address,
            String booth,
            String website,
            String email,
            String company,
            String twitter,
            String facebook,
            String linkedin,
            Image logo,
            List<FileItem> files,
            Map<String, Double> priority,
            String featureId,
            String featureName,
            List<String> group,
            String groupName,
            List<MeetNowTeamMember> team) {
        // The null check runs before any assignment, so a missing id ends construction with
        // NullPointerException("Null id").
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        this.type = type;
        this.profile = profile;
        this.phone = phone;
        this.address = address;
        this.booth = booth;
        this.website = website;
        this.email = email;
        this.company = company;
        this.twitter = twitter;
        this.facebook = facebook;
        this.linkedin = linkedin;
        this.logo = logo;
        this.files = files;
        this.priority = priority;
        this.featureId = featureId;
        this.featureName = featureName;
        this.group = group;
        this.groupName = groupName;
        this.team = team;
    }

    /**
     * Accessors return the stored fields directly, including nulls and the live collections.
     */
    @Override
    public String id() {
        return id;
    }

    @Override
    public String type() {
        return type;
    }

    @Override
    public String profile() {
        return profile;
    }

    @Override
    public String phone() {
        return phone;
    }

    @Override
    public String address() {
        return address;
    }

    @Override
    public String booth() {
        return booth;
    }

    @Override
    public String website() {
        return website;
    }

    @Override
    public String email() {
        return email;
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
    public Image logo() {
        return logo;
    }

    @Override
    public List<FileItem> files() {
        return files;
    }

    @Override
    public Map<String, Double> priority() {
        return priority;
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
    public List<String> group() {
        return group;
    }

    @Override
    public String groupName() {
        return groupName;
    }

    @Override
    public List<MeetNowTeamMember> team() {
        return team;
    }

    /**
     * Prints each field as name=value in declaration order. Nulls appear as null, and nested
     * lists, the map and the Image use their own toString.
     */
    @Override
    public String toString() {
        return "Exhibitor{"
                + "id=" + id + ", "
                + "type=" + type + ", "
                + "profile=" + profile + ", "
                + "phone=" + phone + ", "
                + "address=" + address + ", "
                + "booth=" + booth + ", "
                + "website=" + website + ", "
                + "email=" + email + ", "
                + "company=" + company + ", "
                + "twitter=" + twitter + ", "
                + "facebook=" + facebook + ", "
                + "linkedin=" + linkedin + ", "
                + "logo=" + logo + ", "
                + "files=" + files + ", "
                + "priority=" + priority + ", "
                + "featureId=" + featureId + ", "
                + "featureName=" + featureName + ", "
                + "group=" + group + ", "
                + "groupName=" + groupName + ", "
                + "team=" + team
                + "}";
    }

    /**
     * Any Exhibitor is accepted as the other side and read only through its accessors, so equality
     * depends on values and not on the concrete class. Comparison follows declaration order and
     * ends at the first field that differs.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // A null argument or a non-Exhibitor fails instanceof and reaches the final return false.
        if (o instanceof Exhibitor) {
            Exhibitor that = (Exhibitor) o;
            // id needs no null guard on this side; a null that.id() just makes String.equals
            // return false. For the other fields, null matches only null. A null booth against
            // "A1" is unequal, while "A1" against "A1" passes on to the next field.
            return this.id.equals(that.id())
                    && (this.type == null ? that.type() == null : this.type.equals(that.type()))
                    && (this.profile == null ? that.profile() == null : this.profile.equals(that.profile()))
                    && (this.phone == null ? that.phone() == null : this.phone.equals(that.phone()))
                    && (this.address == null ? that.address() == null : this.address.equals(that.address()))
                    && (this.booth == null ? that.booth() == null : this.booth.equals(that.booth()))
                    && (this.website == null ? that.website() == null : this.website.equals(that.website()))
                    && (this.email == null ? that.email() == null : this.email.equals(that.email()))
                    && (this.company == null ? that.company() == null : this.company.equals(that.company()))
                    && (this.twitter == null ? that.twitter() == null : this.twitter.equals(that.twitter()))
                    && (this.facebook == null ? that.facebook() == null : this.facebook.equals(that.facebook()))
                    && (this.linkedin == null ? that.linkedin() == null : this.linkedin.equals(that.linkedin()))
                    && (this.logo == null ? that.logo() == null : this.logo.equals(that.logo()))
                    && (this.files == null ? that.files() == null : this.files.equals(that.files()))
                    && (this.priority == null ? that.priority() == null : this.priority.equals(that.priority()))
                    && (this.featureId == null ? that.featureId() == null : this.featureId.equals(that.featureId()))
                    && (this.featureName == null ? that.featureName() == null : this.featureName.equals(that.featureName()))
                    && (this.group == null ? that.group() == null : this.group.equals(that.group()))
                    && (this.groupName == null ? that.groupName() == null : this.groupName.equals(that.groupName()))
                    && (this.team == null ? that.team() == null : this.team.equals(that.team()));
        }
        return false;
    }

    /**
     * Folds the twenty fields in the order equals checks them. Each step multiplies the running
     * int by 1000003, letting it wrap on overflow, then XORs in the field's hashCode, or 0 for a
     * null field.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // For id "b", whose hash is 98, the value after this line is 1000003 ^ 98 = 999969.
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (type == null) ? 0 : type.hashCode();
        h *= 1000003;
        h ^= (profile == null) ? 0 : profile.hashCode();
        h *= 1000003;
        h ^= (phone == null) ? 0 : phone.hashCode();
        h *= 1000003;
        h ^= (address == null) ? 0 : address.hashCode();
        h *= 1000003;
        h ^= (booth == null) ? 0 : booth.hashCode();
        h *= 1000003;
        h ^= (website == null) ? 0 : website.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        h *= 1000003;
        h ^= (company == null) ? 0 : company.hashCode();
        h *= 1000003;
        h ^= (twitter == null) ? 0 : twitter.hashCode();
        h *= 1000003;
        h ^= (facebook == null) ? 0 : facebook.hashCode();
        h *= 1000003;
        h ^= (linkedin == null) ? 0 : linkedin.hashCode();
        h *= 1000003;
        h ^= (logo == null) ? 0 : logo.hashCode();
        h *= 1000003;
        h ^= (files == null) ? 0 : files.hashCode();
        h *= 1000003;
        h ^= (priority == null) ? 0 : priority.hashCode();
        h *= 1000003;
        h ^= (featureId == null) ? 0 : featureId.hashCode();
        h *= 1000003;
        h ^= (featureName == null) ? 0 : featureName.hashCode();
        h *= 1000003;
        h ^= (group == null) ? 0 : group.hashCode();
        h *= 1000003;
        h ^= (groupName == null) ? 0 : groupName.hashCode();
        h *= 1000003;
        // team is the last field mixed in. Reordering any of these steps would give different
        // hashes for the same values.
        h ^= (team == null) ? 0 : team.hashCode();
        return h;
    }
}
