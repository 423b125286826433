package com.brivivel.android.app.model.notifications;

/**
 * Someone replied to the user's post.
 */
public class ReplySocialStory extends SocialStory {
}
