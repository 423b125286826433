/*
 * Invitation notification whose entry names the attendee who sent it and the conversation's id,
 * title and icon. Jackson fills the public entry fields directly and skips unknown keys.
 */
package com.brivivel.android.app.model.notifications;

import com.brivivel.android.app.model.attendee.Attendee;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Someone invited the user to a conversation.
 */
public class ChatStoryInvite extends Notification<ChatStoryInvite.InviteEntry> {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class InviteEntry {
        /**
         * The inviting attendee, read as a nested Attendee object.
         */
        public Attendee actor;
        public String conversationId;
        public String conversationTitle;
        public String conversationIcon;

        public Attendee actor() {
            return actor;
        }

        public String conversationId() {
            return conversationId;
        }

        public String conversationTitle() {
            return conversationTitle;
        }

        public String conversationIcon() {
            return conversationIcon;
        }
    }
}
