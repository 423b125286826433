/*
 * Base for the notification list delegates. It defines the shared row holder and inflates the
 * common notification layout for any subclass that does not override onCreateViewHolder. It also
 * offers bindReadState, which subclasses call during binding to style a notification as seen or
 * unseen. The type parameter limits handled items to Notification subtypes.
 */
package com.brivivel.android.app.adapters.delegates.notifications;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.delegates.BaseGuideDelegate;
import com.brivivel.android.app.model.notifications.Notification;

public abstract class AbstractNotificationDelegate<T extends Notification<?>>
        extends BaseGuideDelegate<T, AbstractNotificationDelegate.NotificationViewHolder> {

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.main_icon) public ImageView mainIcon;
        @BindView(R.id.small_icon) public ImageView smallIcon;
        @BindView(R.id.new_notification) public View readMark;
        @BindView(R.id.text) public TextView text;
        @BindView(R.id.time_text_view) public TextView time;

        @BindDimen(R.dimen.notification_center_avatar_size) public int dAvatarSize;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            // The holder binds itself in its constructor, so its views are ready as soon as
            // onCreateViewHolder returns.
            ButterKnife.bind(this, itemView);
        }
    }

    public AbstractNotificationDelegate(Class<T> klass) {
        super(klass);
    }

    /**
     * Default implementation
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Takes the inflater from the parent's context, so this delegate keeps no Context of its
        // own.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.adapter_item_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    /**
     * A seen item hides the marker with INVISIBLE, which keeps its space so the text does not
     * shift, and resets the typeface to DEFAULT. An unseen item shows the marker and bolds the
     * current typeface. The reset matters because holders are reused, and a row that showed an
     * unseen item would otherwise stay bold.
     */
    public void bindReadState(NotificationViewHolder itemHolder, T notification) {
        if (notification.seen()) {
            itemHolder.readMark.setVisibility(View.INVISIBLE);
            itemHolder.text.setTypeface(Typeface.DEFAULT);
        } else {
            itemHolder.readMark.setVisibility(View.VISIBLE);
            itemHolder.text.setTypeface(itemHolder.text.getTypeface(), Typeface.BOLD);
        }
    }
}
