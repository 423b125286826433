/*
 * Renders compact event cards. After the base bind sets the name and date, this hook shows a
 * marker view for suggested events. It then loads the card icon through a shared Picasso instance
 * into an image view, using the event placeholder both while loading and when loading fails. Rows
 * are inflated from the simple card layout.
 */
package com.brivivel.android.app.adapters.events;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import app.adapters.events.callbacks.EventCardIconUrlCallable;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.squareup.picasso.RequestCreator;

public class SimpleEventCardAdapter extends BaseEventCardAdapter {
    public SimpleEventCardAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindCardContent(EventCardViewHolder holder, int position) {
        // The marker and icon are skipped for any holder not created by onCreateItemViewHolder
        // here.
        if (holder instanceof SimpleEventViewHolder) {
            Event event = (Event) getItem(position);
            EventCard card = event.card();
            SimpleEventViewHolder seHolder = (SimpleEventViewHolder) holder;

            // GONE rather than INVISIBLE, so the marker takes no space for events that are not
            // suggested.
            seHolder.circlePitView.setVisibility(event.suggested() ? View.VISIBLE : View.GONE);

            RequestCreator creator = PicassoProvider.get()
                    .load((String) Utils.nullSafe(new EventCardIconUrlCallable(card)));
            creator.placeholder(R.drawable.placeholder_event);
            creator.error(R.drawable.placeholder_event);
            // fit() scales the image to the target view's size, so Picasso defers the load until
            // the view has been measured.
            creator.fit();
            // With a null callback, load success or failure is not reported back to this adapter.
            creator.into(seHolder.eventCardIcon, null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new SimpleEventViewHolder(inflater.inflate(
                R.layout.adapter_item_event_card_simple, parent, false));
    }

    public static class SimpleEventViewHolder extends EventCardViewHolder {
        @BindView(R.id.circle_pit_view)
        public View circlePitView;
        @BindView(R.id.event_card_icon)
        public ImageView eventCardIcon;

        public SimpleEventViewHolder(View itemView) {
            super(itemView);
        }
    }
}
