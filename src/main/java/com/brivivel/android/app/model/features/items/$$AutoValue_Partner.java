/*
 * Holds the twenty values that make up a Partner in final fields, returns them through accessors,
 * and gives the type value semantics through equals, hashCode and toString. The constructor is the
 * only place the fields are set; it refuses a null id and accepts null for every other value.
 * equals and hashCode visit the fields in the same order and count two nulls as a match, so
 * instances whose accessors return equal values compare equal and hash alike. toString prints
 * every field in that same order.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.image.Image;

import java.util.List;
import java.util.Map;

/**
 * The value layer of {@link Partner}: fields, accessors, equals, hashCode and toString.
 */
abstract class $$AutoValue_Partner extends Partner {

    /**
     * The one field that can never be null, because the constructor throws before storing a null
     * id; equals and hashCode rely on this and call methods on it without a guard.
     */
    private final String id;

    private final String type;

    /**
     * Keeps the map reference it was given, so entries changed later through the caller's
     * reference show up in priority(), equals and hashCode, and a hash taken earlier no longer
     * matches.
     */
    private final Map<String, Double> priority;

    private final String website;

    private final String email;

    private final String phone;

    private final String address;

    private final String twitter;

    private final String facebook;

    private final String linkedin;

    private final Image logo;

    /**
     * Like the other list fields here, holds the caller's list itself, so its contents take part
     * in equals and hashCode as they are at the moment of each call.
     */
    private final List<FileItem> files;

    private final String featureId;

    private final String featureName;

    private final List<String> sponsoredSessions;

    private final String processedLevel;

    private final List<MeetNowTeamMember> team;

    private final String company;

    private final String profile;

    private final List<String> level;

    /**
     * Assigns each argument to the field of the same name. The twenty parameters are matched by
     * position, and most are String, so a caller that swaps two of them, say email and phone,
     * still compiles but stores them in the wrong fields.
     */
    $$AutoValue_Partner(
            String id,
            String type,
            Map<String, Double> priority,
            String website,
            String email,
            String phone,
            String address,
            String twitter,
            String facebook,
            String linkedin,
            Image logo,
            List<FileItem> files,
            String featureId,
            String featureName,
            List<String> sponsoredSessions,
            String processedLevel,
            List<MeetNowTeamMember> team,
            String company,
            String profile,
            List<String> level) {
        // The id check runs before any assignment, so a null id throws NullPointerException with
        // the message "Null id" and no instance is produced.
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        this.type = type;
        this.priority = priority;
        this.website = website;
        this.email = email;
        this.phone = phone;
        this.address = address;
        this.twitter = twitter;
        this.facebook = facebook;
        this.linkedin = linkedin;
        this.logo = logo;
        this.files = files;
        this.featureId = featureId;
        this.featureName = featureName;
        this.sponsoredSessions = sponsoredSessions;
        this.processedLevel = processedLevel;
        this.team = team;
        this.company = company;
        this.profile = profile;
        this.level = level;
    }

    /**
     * Each accessor returns the stored field unchanged; apart from id, any of them may return
     * null.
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
    public Map<String, Double> priority() {
        return priority;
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
    public String phone() {
        return phone;
    }

    @Override
    public String address() {
        return address;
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
    public String featureId() {
        return featureId;
    }

    @Override
    public String featureName() {
        return featureName;
    }

    @Override
    public List<String> sponsoredSessions() {
        return sponsoredSessions;
    }

    @Override
    public String processedLevel() {
        return processedLevel;
    }

    @Override
    public List<MeetNowTeamMember> team() {
        return team;
    }

    @Override
    public String company() {
        return company;
    }

    @Override
    public String profile() {
        return profile;
    }

    @Override
    public List<String> level() {
        return level;
    }

    @Override
    public String toString() {
        // Joins "name=value" pairs with ", " inside "Partner{...}". String concatenation writes
        // absent values as "null", so a Partner built with only id "p1" prints as "Partner{id=p1,
        // type=null, ...}" through to "level=null}". Contact fields such as email, phone and
        // address appear in the text as stored.
        return "Partner{"
                + "id=" + id + ", "
                + "type=" + type + ", "
                + "priority=" + priority + ", "
                + "website=" + website + ", "
                + "email=" + email + ", "
                + "phone=" + phone + ", "
                + "address=" + address + ", "
                + "twitter=" + twitter + ", "
                + "facebook=" + facebook + ", "
                + "linkedin=" + linkedin + ", "
                + "logo=" + logo + ", "
                + "files=" + files + ", "
                + "featureId=" + featureId + ", "
                + "featureName=" + featureName + ", "
                + "sponsoredSessions=" + sponsoredSessions + ", "
                + "processedLevel=" + processedLevel + ", "
                + "team=" + team + ", "
                + "company=" + company + ", "
                + "profile=" + profile + ", "
                + "level=" + level
                + "}";
    }

    /**
     * Compares against any Partner and reads the other side through its accessors, so an object of
     * a different Partner subclass with the same values is equal to this one.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) falls through to false.
        if (o instanceof Partner) {
            Partner that = (Partner) o;
            // id is compared without a null guard because it is never null here. Every other field
            // counts null and null as equal and null against non-null as different, and the &&
            // chain stops at the first field that differs.
            return this.id.equals(that.id())
                    && (this.type == null ? that.type() == null : this.type.equals(that.type()))
                    && (this.priority == null ? that.priority() == null : this.priority.equals(that.priority()))
                    && (this.website == null ? that.website() == null : this.website.equals(that.website()))
                    && (this.email == null ? that.email() == null : this.email.equals(that.email()))
                    && (this.phone == null ? that.phone() == null : this.phone.equals(that.phone()))
                    && (this.address == null ? that.address() == null : this.address.equals(that.address()))
                    && (this.twitter == null ? that.twitter() == null : this.twitter.equals(that.twitter()))
                    && (this.facebook == null ? that.facebook() == null : this.facebook.equals(that.facebook()))
                    && (this.linkedin == null ? that.linkedin() == null : this.linkedin.equals(that.linkedin()))
                    && (this.logo == null ? that.logo() == null : this.logo.equals(that.logo()))
                    && (this.files == null ? that.files() == null : this.files.equals(that.files()))
                    && (this.featureId == null ? that.featureId() == null : this.featureId.equals(that.featureId()))
                    && (this.featureName == null ? that.featureName() == null : this.featureName.equals(that.featureName()))
                    && (this.sponsoredSessions == null ? that.sponsoredSessions() == null : this.sponsoredSessions.equals(that.sponsoredSessions()))
                    && (this.processedLevel == null ? that.processedLevel() == null : this.processedLevel.equals(that.processedLevel()))
                    && (this.team == null ? that.team() == null : this.team.equals(that.team()))
                    && (this.company == null ? that.company() == null : this.company.equals(that.company()))
                    && (this.profile == null ? that.profile() == null : this.profile.equals(that.profile()))
                    && (this.level == null ? that.level() == null : this.level.equals(that.level()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then
        // XORs in that field's hash. For id "a" (String hash 97) the first steps give 1 * 1000003
        // = 1000003 and 1000003 ^ 97 = 999970. Products that pass the int range wrap around
        // without error.
        int h = 1;
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        // A null field XORs in 0 and leaves h as it was, but the multiply before each field still
        // runs, so a value's contribution depends on which field holds it.
        h ^= (type == null) ? 0 : type.hashCode();
        h *= 1000003;
        h ^= (priority == null) ? 0 : priority.hashCode();
        h *= 1000003;
        h ^= (website == null) ? 0 : website.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        h *= 1000003;
        h ^= (phone == null) ? 0 : phone.hashCode();
        h *= 1000003;
        h ^= (address == null) ? 0 : address.hashCode();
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
        h ^= (featureId == null) ? 0 : featureId.hashCode();
        h *= 1000003;
        h ^= (featureName == null) ? 0 : featureName.hashCode();
        h *= 1000003;
        h ^= (sponsoredSessions == null) ? 0 : sponsoredSessions.hashCode();
        h *= 1000003;
        h ^= (processedLevel == null) ? 0 : processedLevel.hashCode();
        h *= 1000003;
        h ^= (team == null) ? 0 : team.hashCode();
        h *= 1000003;
        h ^= (company == null) ? 0 : company.hashCode();
        h *= 1000003;
        h ^= (profile == null) ? 0 : profile.hashCode();
        h *= 1000003;
        h ^= (level == null) ? 0 : level.hashCode();
        // Covers the same twenty fields with the same null rule as equals, which keeps equal
        // Partners at equal hashes; a field added to one method has to be added to the other.
        return h;
    }
}
