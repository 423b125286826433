/*
 * Renders featured events as cards, each with a header built from the event's card and the current
 * app colors. When more than one event is present, each card is sized from the width given at
 * construction; a single event fills its parent. Colors arrive later through setColors, which
 * triggers a full rebind. The base class has already set the name, date and click handling by the
 * time this hook runs.
 */
package com.brivivel.android.app.adapters.events;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.widget.header.EventCardHeaderContentImpl;
import com.brivivel.android.app.widget.header.HeaderView;

public class FeaturedEventCardAdapter extends BaseEventCardAdapter {
    /**
     * Reference width, applied directly as the layout width in pixels after scaling.
     */
    private int width;

    private AppearanceSettings.Colors appColors;

    public FeaturedEventCardAdapter(Context context, int width) {
        super(context);
        this.width = width;
    }

    @Override
    public void bindCardContent(EventCardViewHolder holder, int position) {
        // With width 1000 and 3 events, each card is (int)(1000 × 0.83) = 830 wide. With one
        // event, the card matches the parent instead. The count is read on every bind, so a change
        // in list size takes effect as rows rebind.
        int eventsCount = getItemCount();
        holder.itemView.setLayoutParams(
                new RecyclerView.LayoutParams(
                        eventsCount > 1 ? (int) (width * 0.83f) : ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        holder.itemView.requestLayout();

        // The header is filled only for FeaturedEventViewHolder, which is what
        // onCreateItemViewHolder here produces. Any other holder gets only the layout change.
        if (holder instanceof FeaturedEventViewHolder) {
            FeaturedEventViewHolder featuredHolder = (FeaturedEventViewHolder) holder;
            EventCard card = ((Event) getItem(position)).card();

            // appColors is still null until setColors has been called with a non-null value.
            EventCardHeaderContentImpl headerContent = new EventCardHeaderContentImpl(featuredHolder.itemView.getContext(),
                    card,
                    appColors);
            featuredHolder.eventCardHeader.setContent(headerContent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new FeaturedEventViewHolder(inflater.inflate(
                R.layout.adapter_item_event_card_featured, parent, false));
    }

    public void setColors(AppearanceSettings.Colors colors) {
        // A null value is ignored, so the existing colors are kept and no refresh happens.
        if (colors == null) {
            return;
        }
        appColors = colors;
        notifyDataSetChanged();
    }

    public static class FeaturedEventViewHolder extends EventCardViewHolder {
        @BindView(R.id.event_card_header)
        public HeaderView eventCardHeader;

        public FeaturedEventViewHolder(View itemView) {
            super(itemView);
        }
    }
}
