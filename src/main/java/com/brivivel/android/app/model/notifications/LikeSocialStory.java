package com.brivivel.android.app.model.notifications;

/**
 * Someone liked the user's post.
 */
public class LikeSocialStory extends SocialStory {
}
