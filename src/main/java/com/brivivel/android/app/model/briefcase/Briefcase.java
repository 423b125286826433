package com.brivivel.android.app.model.briefcase;

import com.brivivel.android.app.model.briefcase.bookmarks.BookmarkBriefcase;
import com.brivivel.android.app.model.briefcase.bookmarks.FollowBriefcase;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;
import com.brivivel.android.app.model.briefcase.bookmarks.ScheduleBriefcase;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Something the user keeps about an event (a bookmark, a note, a reminder, a rating, a hidden
 * item), synced with the server. A is what the entry records.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = NoteBriefcase.class, name = "note"),
        @JsonSubTypes.Type(value = BookmarkBriefcase.class, name = "bookmark"),
        @JsonSubTypes.Type(value = ScheduleBriefcase.class, name = "schedule"),
        @JsonSubTypes.Type(value = FollowBriefcase.class, name = "follow"),
        @JsonSubTypes.Type(value = RatingBriefcase.class, name = "rating"),
        @JsonSubTypes.Type(value = ContentHideBriefcase.class, name = "content-hide"),
        @JsonSubTypes.Type(value = AdsHideBriefcase.class, name = "ads-hide"),
        @JsonSubTypes.Type(value = NotificationClearBriefcase.class, name = "notification-clear"),
        @JsonSubTypes.Type(value = NotificationReadBriefcase.class, name = "notification-read")
})
public abstract class Briefcase<A> implements Cloneable {

    protected String id;
    protected String rev;
    protected String type;
    protected long timestamp;
    protected String eventId;
    protected String targetId;
    protected boolean hidden;
    protected A attrs;

    protected Briefcase() {
    }

    /**
     * A new entry of the type, made now.
     */
    protected Briefcase(String type, String eventId, String targetId, boolean hidden, A attrs) {
        this.id = type + ":" + (eventId == null ? "" : eventId + ":") + targetId;
        this.type = type;
        this.timestamp = System.currentTimeMillis();
        this.eventId = eventId;
        this.targetId = targetId;
        this.hidden = hidden;
        this.attrs = attrs;
    }

    /**
     * A copy of this entry with the revision the server gave it.
     */
    @SuppressWarnings("unchecked")
    public Briefcase<A> withRev(String rev) {
        try {
            Briefcase<A> copy = (Briefcase<A>) clone();
            copy.rev = rev;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String id() {
        return id;
    }

    public String rev() {
        return rev;
    }

    public String type() {
        return type;
    }

    /**
     * When the entry last changed, in milliseconds; the later of two copies wins a merge.
     */
    public long timestamp() {
        return timestamp;
    }

    public A attrs() {
        return attrs;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * The id of what the entry is about: a session, a speaker, a post, a notification.
     */
    public String getTargetId() {
        return targetId;
    }

    /**
     * Switched off rather than deleted: a removed bookmark, a disabled reminder.
     */
    public boolean isBriefcaseHidden() {
        return hidden;
    }
}
