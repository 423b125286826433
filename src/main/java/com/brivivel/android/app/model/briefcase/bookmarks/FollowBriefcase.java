package com.brivivel.android.app.model.briefcase.bookmarks;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Someone or something the user follows; unfollowing keeps the entry hidden.
 */
public class FollowBriefcase extends Briefcase<FollowBriefcase.FollowAttrs> {

    FollowBriefcase() {
    }

    private FollowBriefcase(String eventId, FollowAttrs attrs, boolean follow) {
        super("follow", eventId, attrs.targetId, !follow, attrs);
    }

    public static FollowBriefcase create(String eventId, Identifiable followable, boolean follow) {
        FollowAttrs attrs = new FollowAttrs();
        attrs.targetId = followable.getId();
        return new FollowBriefcase(eventId, attrs, follow);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FollowAttrs {
        public String targetId;

        public String targetId() {
            return targetId;
        }
    }
}
