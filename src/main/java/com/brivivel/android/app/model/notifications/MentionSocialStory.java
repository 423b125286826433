package com.brivivel.android.app.model.notifications;

/**
 * Someone mentioned the user.
 */
public class MentionSocialStory extends SocialStory {
}
