package com.brivivel.android.app.model.notifications;

import com.brivivel.android.app.model.attendee.Attendee;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Someone did something with the user's content: liked it, replied to it or mentioned the user.
 */
public abstract class SocialStory extends Notification<SocialStory.StoryEntry> {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class StoryEntry {
        public Attendee actor;
        public String targetId;
        public String targetType;
        public String targetLinkedId;

        public Attendee actor() {
            return actor;
        }

        public String targetId() {
            return targetId;
        }

        public String targetType() {
            return targetType;
        }

        /**
         * The post that the target (a reply) belongs to.
         */
        public String targetLinkedId() {
            return targetLinkedId;
        }
    }
}
