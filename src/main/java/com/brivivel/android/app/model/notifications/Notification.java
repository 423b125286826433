/*
 * Base for all user notifications. Jackson reads the "type" field to pick one of five subclasses,
 * then sets the fields directly and skips unknown keys. The entry type E carries each kind's own
 * content. createdAt passes through the JsonUtils full-date serializer and deserializer. withSeen
 * returns a field-by-field copy with only the seen flag changed, so a list can mark items as seen
 * without changing the original.
 */
package com.brivivel.android.app.model.notifications;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.data.Timestamped;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

/**
 * A notification of the user: what happened (the entry, E), in which event, when, and whether the
 * user has seen it. "type" picks the kind.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({
        // Each name here must equal the JSON "type" value. Because the type stays visible, type()
        // also returns it after reading.
        @JsonSubTypes.Type(value = LikeSocialStory.class, name = "like-story"),
        @JsonSubTypes.Type(value = ReplySocialStory.class, name = "reply-story"),
        @JsonSubTypes.Type(value = MentionSocialStory.class, name = "mention-story"),
        @JsonSubTypes.Type(value = Announcement.class, name = "announcement"),
        @JsonSubTypes.Type(value = ChatStoryInvite.class, name = "chat-invite")
})
public abstract class Notification<E> implements Identifiable, Timestamped, Cloneable {

    String id;
    String type;
    String event;
    String eventName;
    String eventIcon;
    boolean seen;
    // Dates are read and written only through the JsonUtils full-date handlers, not in Jackson's
    // default date format.
    @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
    @JsonSerialize(using = JsonUtils.FullDateSerializer.class)
    Date createdAt;
    E entry;

    public String id() {
        return id;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * A copy that differs only in whether the user has seen it.
     */
    @SuppressWarnings("unchecked")
    public Notification<E> withSeen(boolean seen) {
        try {
            // Object.clone copies fields shallowly, so the copy shares entry and createdAt with
            // the original. A change made inside either object's entry shows in both.
            Notification<E> copy = (Notification<E>) clone();
            copy.seen = seen;
            return copy;
        } catch (CloneNotSupportedException e) {
            // This cannot happen here, because the class implements Cloneable. It is wrapped so
            // callers need not catch a checked exception.
            throw new IllegalStateException(e);
        }
    }

    public String type() {
        return type;
    }

    public String event() {
        return event;
    }

    public String eventName() {
        return eventName;
    }

    public String eventIcon() {
        return eventIcon;
    }

    public boolean seen() {
        return seen;
    }

    public E entry() {
        return entry;
    }

    @Override
    public Date getTimeStamp() {
        return createdAt;
    }
}
