/*
 * Binds announcement notifications. It sets the read state, makes the announcement text
 * link-clickable, shows the fixed notification icon with the small icon hidden, and prints a
 * relative time.
 */
package com.brivivel.android.app.adapters.delegates.notifications;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.notifications.Announcement;
import com.brivivel.android.app.utils.LinkClickMovementMethod;
import com.brivivel.android.app.utils.TimeUtils;

public class AnnouncementDelegate extends AbstractNotificationDelegate {

    public AnnouncementDelegate() {
        super(Announcement.class);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object item) {
        NotificationViewHolder vh = (NotificationViewHolder)viewHolder;
        Announcement announcement = (Announcement)item;
        bindReadState(vh, (Announcement)item);

        // The text view is made link-clickable on every bind, before the announcement text is set.
        LinkClickMovementMethod.setTextViewLinkClickable(vh.text);
        vh.text.setText(announcement.entry().text());
        vh.smallIcon.setVisibility(View.GONE);
        vh.mainIcon.setImageResource(R.drawable.ic_notification);
        // The announcement timestamp in milliseconds is formatted relative to now for the time
        // view.
        long time = announcement.getTimeStamp().getTime();
        vh.time.setText(TimeUtils.getRelativeTimeSpanString(time, vh.itemView.getContext()));
    }
}
