/*
 * Binds the header rows that group notifications by event. Each header shows the event name and
 * the event icon, loaded with Picasso using the section's stub icon. Its clear button reports the
 * section to the listener stored by setClickListener, which returns this delegate so calls can be
 * chained.
 */
package com.brivivel.android.app.adapters.delegates.notifications;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.NotificationsListAdapter;
import com.brivivel.android.app.adapters.delegates.BaseGuideDelegate;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.RequestCreator;

import rx.functions.Action1;

public class NotificationSectionDelegate
        extends BaseGuideDelegate<NotificationsListAdapter.NotificationSection,
        NotificationSectionDelegate.HeaderViewHolder> {

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon) public RoundedImageView icon;
        @BindView(R.id.name) public TextView name;
        @BindView(R.id.clear_button) public TextView clearButton;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // mutateBackground(true) lets the rounded view shape its background as well, so the
            // white fill follows the rounded outline behind the icon.
            icon.mutateBackground(true);
            icon.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Stays null until setClickListener is called. While it is null, clear buttons get no handler.
     */
    private Action1<NotificationsListAdapter.NotificationSection> clickListener;

    public NotificationSectionDelegate() {
        super(NotificationsListAdapter.NotificationSection.class);
    }

    /**
     * Default implementation
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.event_notification_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public BaseGuideDelegate setClickListener(Action1<NotificationsListAdapter.NotificationSection> listener) {
        this.clickListener = listener;
        return this;
    }

    @Override
    public void bindItem(HeaderViewHolder itemHolder, NotificationsListAdapter.NotificationSection section) {
        itemHolder.name.setText(section.getEventName());
        RequestCreator iconCreator = PicassoProvider.get()
                .load(Utils.nullIfEmptyString(section.getEventIcon()));
        // The stub icon is used both while loading and on error.
        iconCreator.placeholder(section.getStubIcon());
        iconCreator.error(section.getStubIcon());
        // fit() scales the image to the view's measured size, so Picasso waits until the icon has
        // been laid out before loading.
        iconCreator.fit();

        iconCreator.into(itemHolder.icon, null);

        if (clickListener != null) {
            // Each bind sets a new handler, so a reused header reports the section it currently
            // shows.
            itemHolder.clearButton.setOnClickListener(view -> clickListener.call(section));
        }
    }
}
