/*
 * Holds one sponsor record as an immutable value of twenty properties, with a Builder for creating
 * and changing copies of it. The constructor and every Builder setter reject null for each
 * property except logo, so a built instance has nineteen non-null values and a logo that may be
 * null. equals and hashCode walk the same twenty properties in the same order, so two sponsors
 * that compare equal also hash alike. toBuilder seeds a Builder from an existing sponsor; calling
 * some setters and then build yields a new AutoValue_Sponsor_SimpleSponsor and leaves the source's
 * fields as they were.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.image.Image;

import java.util.List;
import java.util.Map;

/**
 * Abstract, so objects exist only through subclasses; Builder.build creates them as
 * AutoValue_Sponsor_SimpleSponsor, passing all twenty values to the constructor below.
 */
public abstract class $$AutoValue_Sponsor_SimpleSponsor extends Sponsor.SimpleSponsor {
    private final String id;

    private final String type;

    /**
     * Stored as passed: this map, like the list fields below, is neither copied nor wrapped, so
     * later changes a caller makes to it show through priority() and change what equals and
     * hashCode return.
     */
    private final Map<String, Double> priority;

    private final String company;

    private final String website;

    private final String email;

    private final String phone;

    private final String address;

    private final String profile;

    private final String twitter;

    private final String facebook;

    private final String linkedin;

    /**
     * The only field that may hold null; equals and hashCode handle that case explicitly.
     */
    private final Image logo;

    private final List<FileItem> files;

    private final String featureId;

    private final String featureName;

    private final List<String> level;

    private final List<String> sponsoredSessions;

    private final String processedLevel;

    private final List<MeetNowTeamMember> team;

    public $$AutoValue_Sponsor_SimpleSponsor(
            String id,
            String type,
            Map<String, Double> priority,
            String company,
            String website,
            String email,
            String phone,
            String address,
            String profile,
            String twitter,
            String facebook,
            String linkedin,
            Image logo,
            List<FileItem> files,
            String featureId,
            String featureName,
            List<String> level,
            List<String> sponsoredSessions,
            String processedLevel,
            List<MeetNowTeamMember> team) {
        // Checks run in parameter order and stop at the first null, so a call with both company
        // and email null reports only "Null company". The fields assigned before the throw never
        // become visible because the object is not returned.
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        if (type == null) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
        if (company == null) {
            throw new NullPointerException("Null company");
        }
        this.company = company;
        if (website == null) {
            throw new NullPointerException("Null website");
        }
        this.website = website;
        if (email == null) {
            throw new NullPointerException("Null email");
        }
        this.email = email;
        if (phone == null) {
            throw new NullPointerException("Null phone");
        }
        this.phone = phone;
        if (address == null) {
            throw new NullPointerException("Null address");
        }
        this.address = address;
        if (profile == null) {
            throw new NullPointerException("Null profile");
        }
        this.profile = profile;
        if (twitter == null) {
            throw new NullPointerException("Null twitter");
        }
        this.twitter = twitter;
        if (facebook == null) {
            throw new NullPointerException("Null facebook");
        }
        this.facebook = facebook;
        if (linkedin == null) {
            throw new NullPointerException("Null linkedin");
        }
        this.linkedin = linkedin;
        // Deliberately unchecked, which is what lets a sponsor be built without a logo.
        this.logo = logo;
        if (files == null) {
            throw new NullPointerException("Null files");
        }
        this.files = files;
        if (featureId == null) {
            throw new NullPointerException("Null featureId");
        }
        this.featureId = featureId;
        if (featureName == null) {
            throw new NullPointerException("Null featureName");
        }
        this.featureName = featureName;
        if (level == null) {
            throw new NullPointerException("Null level");
        }
        this.level = level;
        if (sponsoredSessions == null) {
            throw new NullPointerException("Null sponsoredSessions");
        }
        this.sponsoredSessions = sponsoredSessions;
        if (processedLevel == null) {
            throw new NullPointerException("Null processedLevel");
        }
        this.processedLevel = processedLevel;
        if (team == null) {
            throw new NullPointerException("Null team");
        }
        this.team = team;
    }

    /** Sponsor id */
    @Override public String id() {
        return id;
    }

    /** Sponsor type */
    @Override public String type() {
        return type;
    }

    /** Sponsor priority */
    @Override public Map<String, Double> priority() {
        return priority;
    }

    @Override public String company() {
        return company;
    }

    @Override public String website() {
        return website;
    }

    @Override public String email() {
        return email;
    }

    @Override public String phone() {
        return phone;
    }

    @Override public String address() {
        return address;
    }

    @Override public String profile() {
        return profile;
    }

    @Override public String twitter() {
        return twitter;
    }

    @Override public String facebook() {
        return facebook;
    }

    @Override public String linkedin() {
        return linkedin;
    }

    /**
     * Returns null when no logo was set, unlike every other accessor here, so callers must check
     * before use.
     */
    @Override public Image logo() {
        return logo;
    }

    /**
     * Returns the same list object that was passed in, not a copy.
     */
    @Override public List<FileItem> files() {
        return files;
    }

    @Override public String featureId() {
        return featureId;
    }

    @Override public String featureName() {
        return featureName;
    }

    @Override public List<String> level() {
        return level;
    }

    @Override public List<String> sponsoredSessions() {
        return sponsoredSessions;
    }

    @Override public String processedLevel() {
        return processedLevel;
    }

    @Override public List<MeetNowTeamMember> team() {
        return team;
    }

    /**
     * Covers all twenty fields, matching hashCode field for field, which keeps the two consistent
     * for use in hash-based collections.
     */
    @Override public boolean equals(Object o) {
        // Identity shortcut: comparing an instance with itself skips the field-by-field walk.
        if (o == this) {
            return true;
        }
        // Accepts any Sponsor.SimpleSponsor and reads the other side through its accessors, so an
        // instance of a different subclass with the same values still compares equal. Anything
        // else, including null, falls through to false.
        if (o instanceof Sponsor.SimpleSponsor) {
            Sponsor.SimpleSponsor that = (Sponsor.SimpleSponsor) o;
            // Short-circuits at the first mismatch, starting with id. The non-null fields call
            // equals directly because the constructor guarantees they are set, while logo treats
            // two nulls as equal and null against non-null as unequal. Maps and lists use their
            // own equals, so lists must hold equal elements in the same order.
            return (this.id.equals(that.id()))
                    && (this.type.equals(that.type()))
                    && (this.priority.equals(that.priority()))
                    && (this.company.equals(that.company()))
                    && (this.website.equals(that.website()))
                    && (this.email.equals(that.email()))
                    && (this.phone.equals(that.phone()))
                    && (this.address.equals(that.address()))
                    && (this.profile.equals(that.profile()))
                    && (this.twitter.equals(that.twitter()))
                    && (this.facebook.equals(that.facebook()))
                    && (this.linkedin.equals(that.linkedin()))
                    && ((this.logo == null) ? (that.logo() == null) : this.logo.equals(that.logo()))
                    && (this.files.equals(that.files()))
                    && (this.featureId.equals(that.featureId()))
                    && (this.featureName.equals(that.featureName()))
                    && (this.level.equals(that.level()))
                    && (this.sponsoredSessions.equals(that.sponsoredSessions()))
                    && (this.processedLevel.equals(that.processedLevel()))
                    && (this.team.equals(that.team()));
        }
        return false;
    }

    /**
     * Folds each field into h by multiplying by 1000003 and then XOR-ing in the field's hash; int
     * overflow simply wraps. Order matters, so swapping two field values usually changes the
     * result.
     */
    @Override public int hashCode() {
        // Example: h starts at 1 and becomes 1000003 after the first multiply. An id of "a" (hash
        // 97) gives 1000003 ^ 97 = 999970, which the next multiply carries into the type step.
        int h = 1;
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= priority.hashCode();
        h *= 1000003;
        h ^= company.hashCode();
        h *= 1000003;
        h ^= website.hashCode();
        h *= 1000003;
        h ^= email.hashCode();
        h *= 1000003;
        h ^= phone.hashCode();
        h *= 1000003;
        h ^= address.hashCode();
        h *= 1000003;
        h ^= profile.hashCode();
        h *= 1000003;
        h ^= twitter.hashCode();
        h *= 1000003;
        h ^= facebook.hashCode();
        h *= 1000003;
        h ^= linkedin.hashCode();
        h *= 1000003;
        // A missing logo contributes 0, matching equals, where two null logos count as equal.
        h ^= (logo == null) ? 0 : logo.hashCode();
        h *= 1000003;
        h ^= files.hashCode();
        h *= 1000003;
        h ^= featureId.hashCode();
        h *= 1000003;
        h ^= featureName.hashCode();
        h *= 1000003;
        h ^= level.hashCode();
        h *= 1000003;
        h ^= sponsoredSessions.hashCode();
        h *= 1000003;
        h ^= processedLevel.hashCode();
        h *= 1000003;
        h ^= team.hashCode();
        return h;
    }

    /**
     * Copies every current value into a fresh Builder, so build can return a modified sponsor
     * while this one stays as it was.
     */
    @Override public SimpleSponsor.Builder toBuilder() {
        return new $$AutoValue_Sponsor_SimpleSponsor.Builder(this);
    }

    /**
     * Mutable holder for the twenty values. A fresh Builder starts with all of them null, and
     * build refuses to finish until the nineteen required ones have been set.
     */
    public static class Builder extends Sponsor.SimpleSponsor.Builder {
        private String id;
        private String type;
        private Map<String, Double> priority;
        private String company;
        private String website;
        private String email;
        private String phone;
        private String address;
        private String profile;
        private String twitter;
        private String facebook;
        private String linkedin;
        private Image logo;
        private List<FileItem> files;
        private String featureId;
        private String featureName;
        private List<String> level;
        private List<String> sponsoredSessions;
        private String processedLevel;
        private List<MeetNowTeamMember> team;
        /**
         * Leaves every field null. Each required property must be set through its setter before
         * build, while logo may stay unset.
         */
        public Builder() {
        }
        /**
         * Reads the source through its accessors without re-checking for null. A source built by
         * this code already holds non-null values for all required properties, so build succeeds
         * unless a setter changes something. The maps and lists are shared with the source rather
         * than copied.
         */
        private Builder(Sponsor.SimpleSponsor source) {
            this.id = source.id();
            this.type = source.type();
            this.priority = source.priority();
            this.company = source.company();
            this.website = source.website();
            this.email = source.email();
            this.phone = source.phone();
            this.address = source.address();
            this.profile = source.profile();
            this.twitter = source.twitter();
            this.facebook = source.facebook();
            this.linkedin = source.linkedin();
            this.logo = source.logo();
            this.files = source.files();
            this.featureId = source.featureId();
            this.featureName = source.featureName();
            this.level = source.level();
            this.sponsoredSessions = source.sponsoredSessions();
            this.processedLevel = source.processedLevel();
            this.team = source.team();
        }
        /**
         * Each setter rejects null at once with an exception naming the property, then returns
         * this for chaining. A required field can therefore be null at build time only if it was
         * never set on a Builder made with the public constructor.
         */
        @Override
        public SimpleSponsor.Builder id(String id) {
            if (id == null) {
                throw new NullPointerException("Null id");
            }
            this.id = id;
            return this;
        }
        @Override
        public SimpleSponsor.Builder type(String type) {
            if (type == null) {
                throw new NullPointerException("Null type");
            }
            this.type = type;
            return this;
        }
        @Override
        public SimpleSponsor.Builder priority(Map<String, Double> priority) {
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            this.priority = priority;
            return this;
        }
        @Override
        public SimpleSponsor.Builder company(String company) {
            if (company == null) {
                throw new NullPointerException("Null company");
            }
            this.company = company;
            return this;
        }
        @Override
        public SimpleSponsor.Builder website(String website) {
            if (website == null) {
                throw new NullPointerException("Null website");
            }
            this.website = website;
            return this;
        }
        @Override
        public SimpleSponsor.Builder email(String email) {
            if (email == null) {
                throw new NullPointerException("Null email");
            }
            this.email = email;
            return this;
        }
        @Override
        public SimpleSponsor.Builder phone(String phone) {
            if (phone == null) {
                throw new NullPointerException("Null phone");
            }
            this.phone = phone;
            return this;
        }
        @Override
        public SimpleSponsor.Builder address(String address) {
            if (address == null) {
                throw new NullPointerException("Null address");
            }
            this.address = address;
            return this;
        }
        @Override
        public SimpleSponsor.Builder profile(String profile) {
            if (profile == null) {
                throw new NullPointerException("Null profile");
            }
            this.profile = profile;
            return this;
        }
        @Override
        public SimpleSponsor.Builder twitter(String twitter) {
            if (twitter == null) {
                throw new NullPointerException("Null twitter");
            }
            this.twitter = twitter;
            return this;
        }
        @Override
        public SimpleSponsor.Builder facebook(String facebook) {
            if (facebook == null) {
                throw new NullPointerException("Null facebook");
            }
            this.facebook = facebook;
            return this;
        }
        @Override
        public SimpleSponsor.Builder linkedin(String linkedin) {
            if (linkedin == null) {
                throw new NullPointerException("Null linkedin");
            }
            this.linkedin = linkedin;
            return this;
        }
        /**
         * Accepts null without complaint, so passing null clears a logo copied in through
         * toBuilder.
         */
        @Override
        public SimpleSponsor.Builder logo(Image logo) {
            this.logo = logo;
            return this;
        }
        @Override
        public SimpleSponsor.Builder files(List<FileItem> files) {
            if (files == null) {
                throw new NullPointerException("Null files");
            }
            this.files = files;
            return this;
        }
        @Override
        public SimpleSponsor.Builder featureId(String featureId) {
            if (featureId == null) {
                throw new NullPointerException("Null featureId");
            }
            this.featureId = featureId;
            return this;
        }
        @Override
        public SimpleSponsor.Builder featureName(String featureName) {
            if (featureName == null) {
                throw new NullPointerException("Null featureName");
            }
            this.featureName = featureName;
            return this;
        }
        @Override
        public SimpleSponsor.Builder level(List<String> level) {
            if (level == null) {
                throw new NullPointerException("Null level");
            }
            this.level = level;
            return this;
        }
        @Override
        public SimpleSponsor.Builder sponsoredSessions(List<String> sponsoredSessions) {
            if (sponsoredSessions == null) {
                throw new NullPointerException("Null sponsoredSessions");
            }
            this.sponsoredSessions = sponsoredSessions;
            return this;
        }
        @Override
        public SimpleSponsor.Builder processedLevel(String processedLevel) {
            if (processedLevel == null) {
                throw new NullPointerException("Null processedLevel");
            }
            this.processedLevel = processedLevel;
            return this;
        }
        @Override
        public SimpleSponsor.Builder team(List<MeetNowTeamMember> team) {
            if (team == null) {
                throw new NullPointerException("Null team");
            }
            this.team = team;
            return this;
        }
        /**
         * Validates first, then constructs. Every required property is checked and none is
         * skipped, so one exception reports every unset property together.
         */
        @Override
        public SimpleSponsor build() {
            // Starts empty and gains a space plus the name of each unset property, in declaration
            // order. An empty string afterwards means nothing is missing.
            String missing = "";
            if (this.id == null) {
                missing += " id";
            }
            if (this.type == null) {
                missing = missing + " type";
            }
            if (this.priority == null) {
                missing = missing + " priority";
            }
            if (this.company == null) {
                missing = missing + " company";
            }
            if (this.website == null) {
                missing = missing + " website";
            }
            if (this.email == null) {
                missing = missing + " email";
            }
            if (this.phone == null) {
                missing = missing + " phone";
            }
            if (this.address == null) {
                missing = missing + " address";
            }
            if (this.profile == null) {
                missing = missing + " profile";
            }
            if (this.twitter == null) {
                missing = missing + " twitter";
            }
            if (this.facebook == null) {
                missing = missing + " facebook";
            }
            if (this.linkedin == null) {
                missing = missing + " linkedin";
            }
            if (this.files == null) {
                missing = missing + " files";
            }
            if (this.featureId == null) {
                missing = missing + " featureId";
            }
            if (this.featureName == null) {
                missing = missing + " featureName";
            }
            if (this.level == null) {
                missing = missing + " level";
            }
            if (this.sponsoredSessions == null) {
                missing = missing + " sponsoredSessions";
            }
            if (this.processedLevel == null) {
                missing = missing + " processedLevel";
            }
            if (this.team == null) {
                missing = missing + " team";
            }
            // Example: on a Builder where every required property but type and team has been set,
            // missing is " type team" and the message reads "Missing required properties: type
            // team".
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The constructor checks each non-logo value for null again, so it throws if called
            // directly with nulls; by this point none remain.
            return new AutoValue_Sponsor_SimpleSponsor(
                    id,
                    type,
                    priority,
                    company,
                    website,
                    email,
                    phone,
                    address,
                    profile,
                    twitter,
                    facebook,
                    linkedin,
                    logo,
                    files,
                    featureId,
                    featureName,
                    level,
                    sponsoredSessions,
                    processedLevel,
                    team);
        }
    }
}
