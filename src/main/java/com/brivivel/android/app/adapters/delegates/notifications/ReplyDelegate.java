/*
 * Handles ReplySocialStory notifications through the shared story binding and marks them with the
 * comment small icon.
 */
package com.brivivel.android.app.adapters.delegates.notifications;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.notifications.ReplySocialStory;

public class ReplyDelegate extends AbstractStoryNotificationDelegate<ReplySocialStory> {

    public ReplyDelegate() {
        super(ReplySocialStory.class);
    }

    @Override
    public int getSmallIconRes() {
        return R.drawable.ic_notification_comment;
    }
}
