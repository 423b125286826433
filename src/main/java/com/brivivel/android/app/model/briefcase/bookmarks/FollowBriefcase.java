/*
 * Records a follow as a "follow" bookmark of the favorite type within an event; create takes the
 * id from any Identifiable and stores it both in the attrs and as the entry's target id.
 */
package com.brivivel.android.app.model.briefcase.bookmarks;

import com.brivivel.android.app.data.Identifiable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Someone or something the user follows, which the favorites list shows; unfollowing keeps the
 * entry hidden.
 */
public class FollowBriefcase extends BookmarkBriefcase<FollowBriefcase.FollowAttrs> {

    FollowBriefcase() {
    }

    private FollowBriefcase(String eventId, FollowAttrs attrs, boolean follow) {
        // The flag is inverted: follow true gives a visible entry, follow false a hidden one, and
        // both carry the same id, e.g. "follow:e1:u3".
        super("follow", eventId, attrs.targetId, !follow, attrs);
    }

    public static FollowBriefcase create(String eventId, Identifiable followable, boolean follow) {
        FollowAttrs attrs = new FollowAttrs();
        attrs.targetId = followable.getId();
        attrs.bookmarkType = BookmarkType.favorite;
        return new FollowBriefcase(eventId, attrs, follow);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FollowAttrs extends BookmarkAttrs {
    }
}
