/*
 * Holds the ten Profile values in final fields and answers the abstract accessors of Profile from
 * them. The constructor is the only place the values are set, and it rejects a null id. That is
 * why equals and hashCode can call id without a null check, while every other field may be null.
 * equals and hashCode cover the same fields, so equal profiles get equal hashes, and toString
 * lists all of them.
 */
package com.brivivel.android.app.model.profile;

import com.brivivel.android.app.utils.ProfileUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The value layer of {@link Profile}: fields, accessors, equals, hashCode and toString.
 */
abstract class $$AutoValue_Profile extends Profile {

    private final String id;

    private final String rev;

    private final String inviteStatus;

    private final ProfileUtils.EmailVerified verified;

    private final boolean isBanned;

    private final Date createdAt;

    private final Badge badge;

    private final Map<String, String> social;

    private final Map<String, String> settings;

    private final List<ProfileSession> activeSessions;

    $$AutoValue_Profile(
            String id,
            String rev,
            String inviteStatus,
            ProfileUtils.EmailVerified verified,
            boolean isBanned,
            Date createdAt,
            Badge badge,
            Map<String, String> social,
            Map<String, String> settings,
            List<ProfileSession> activeSessions) {
        // id is the one required value; a null here throws before any field is set, which is what
        // lets equals and hashCode dereference id freely.
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        this.rev = rev;
        this.inviteStatus = inviteStatus;
        this.verified = verified;
        this.isBanned = isBanned;
        this.createdAt = createdAt;
        this.badge = badge;
        this.social = social;
        this.settings = settings;
        this.activeSessions = activeSessions;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String rev() {
        return rev;
    }

    @Override
    public String inviteStatus() {
        return inviteStatus;
    }

    @Override
    public ProfileUtils.EmailVerified verified() {
        return verified;
    }

    @Override
    public boolean isBanned() {
        return isBanned;
    }

    @Override
    public Date createdAt() {
        return createdAt;
    }

    @Override
    public Badge badge() {
        return badge;
    }

    @Override
    public Map<String, String> social() {
        return social;
    }

    @Override
    public Map<String, String> settings() {
        return settings;
    }

    @Override
    public List<ProfileSession> activeSessions() {
        return activeSessions;
    }

    @Override
    public String toString() {
        // Null fields print as null: a profile with only id "a" starts "Profile{id=a, rev=null,
        // inviteStatus=null".
        return "Profile{"
                + "id=" + id + ", "
                + "rev=" + rev + ", "
                + "inviteStatus=" + inviteStatus + ", "
                + "verified=" + verified + ", "
                + "isBanned=" + isBanned + ", "
                + "createdAt=" + createdAt + ", "
                + "badge=" + badge + ", "
                + "social=" + social + ", "
                + "settings=" + settings + ", "
                + "activeSessions=" + activeSessions
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any Profile can be equal, not only this class: the other side is read through its
        // accessors, so two implementations with the same ten values compare equal.
        if (o instanceof Profile) {
            Profile that = (Profile) o;
            // A nullable field matches when both sides are null or when equals agrees; isBanned is
            // compared as a primitive.
            return this.id.equals(that.id())
                    && (this.rev == null ? that.rev() == null : this.rev.equals(that.rev()))
                    && (this.inviteStatus == null ? that.inviteStatus() == null : this.inviteStatus.equals(that.inviteStatus()))
                    && (this.verified == null ? that.verified() == null : this.verified.equals(that.verified()))
                    && this.isBanned == that.isBanned()
                    && (this.createdAt == null ? that.createdAt() == null : this.createdAt.equals(that.createdAt()))
                    && (this.badge == null ? that.badge() == null : this.badge.equals(that.badge()))
                    && (this.social == null ? that.social() == null : this.social.equals(that.social()))
                    && (this.settings == null ? that.settings() == null : this.settings.equals(that.settings()))
                    && (this.activeSessions == null ? that.activeSessions() == null : this.activeSessions.equals(that.activeSessions()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and XORs in one field's hash, and int overflow simply
        // wraps. With rev null, h after rev is (1000003 * (1000003 ^ id.hashCode())) ^ 0, so a
        // null field still changes the result through the multiply.
        int h = 1;
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (rev == null) ? 0 : rev.hashCode();
        h *= 1000003;
        h ^= (inviteStatus == null) ? 0 : inviteStatus.hashCode();
        h *= 1000003;
        h ^= (verified == null) ? 0 : verified.hashCode();
        h *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        h ^= isBanned ? 1231 : 1237;
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        h *= 1000003;
        h ^= (badge == null) ? 0 : badge.hashCode();
        h *= 1000003;
        h ^= (social == null) ? 0 : social.hashCode();
        h *= 1000003;
        h ^= (settings == null) ? 0 : settings.hashCode();
        h *= 1000003;
        h ^= (activeSessions == null) ? 0 : activeSessions.hashCode();
        return h;
    }
}
