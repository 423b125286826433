/*
 * Handles MentionSocialStory notifications through the shared story binding and marks them with
 * the mention small icon.
 */
package com.brivivel.android.app.adapters.delegates.notifications;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.notifications.MentionSocialStory;

public class MentionDelegate extends AbstractStoryNotificationDelegate<MentionSocialStory> {

    public MentionDelegate() {
        super(MentionSocialStory.class);
    }

    @Override
    public int getSmallIconRes() {
        return R.drawable.ic_notification_mention;
    }
}
