/*
 * Handles LikeSocialStory notifications through the shared story binding and marks them with the
 * like small icon.
 */
package com.brivivel.android.app.adapters.delegates.notifications;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.notifications.LikeSocialStory;

public class LikeDelegate extends AbstractStoryNotificationDelegate<LikeSocialStory> {

    public LikeDelegate() {
        super(LikeSocialStory.class);
    }

    @Override
    public int getSmallIconRes() {
        return R.drawable.ic_notification_like;
    }
}
