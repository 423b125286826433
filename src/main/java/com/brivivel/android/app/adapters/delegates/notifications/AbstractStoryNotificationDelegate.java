/*
 * Shared binder for social story notifications. It sets the read state, builds the message text
 * from the story, loads the actor's badge avatar into the main icon, shows the subclass's small
 * icon, and prints a relative time. Subclasses supply only their item class and small icon
 * resource.
 */
package com.brivivel.android.app.adapters.delegates.notifications;

import android.content.Context;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.model.notifications.SocialStory;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.notifications.NotificationsHelper;

public abstract class AbstractStoryNotificationDelegate<T extends SocialStory>
        extends AbstractNotificationDelegate {

    /**
     * There is one avatar placeholder cache per delegate instance, shared by every row it binds.
     */
    private final AvatarLoader.Cache mAvatarCache = new AvatarLoader.Cache();

    public AbstractStoryNotificationDelegate(Class klass) {
        super(klass);
    }

    public abstract @DrawableRes int getSmallIconRes();

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object item) {
        NotificationViewHolder vh = (NotificationViewHolder)viewHolder;
        SocialStory story = (SocialStory)item;
        // The cast to T is unchecked, so the item must already be of the subclass's story type.
        bindReadState(vh, (T)story);

        Context context = vh.itemView.getContext();

        vh.text.setText(NotificationsHelper.createStoryMessage(context, story));
        AvatarLoader
                .with(context)
                .forItem(story.entry().actor().badge())
                .resize(vh.dAvatarSize)
                .placeholderCache(mAvatarCache, vh)
                .into(vh.mainIcon);
        // The small icon's visibility is set on every bind, because AnnouncementDelegate hides the
        // same holder view.
        vh.smallIcon.setImageResource(getSmallIconRes());
        vh.smallIcon.setVisibility(View.VISIBLE);
        // The timestamp in milliseconds is turned into a span relative to now, such as a few
        // minutes ago.
        long time = story.getTimeStamp().getTime();
        vh.time.setText(TimeUtils.getRelativeTimeSpanString(time, vh.itemView.getContext()));
    }
}
