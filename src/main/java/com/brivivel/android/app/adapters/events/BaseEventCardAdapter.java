/*
 * Binds events into a see-all list. The shared bind step fills the name and a short date span from
 * each item's card, wires a tap to the stored event action, and then hands the holder to a
 * subclass hook for the rest. Every item is cast to Event, so the list passed to setEvents (which
 * goes on to swap) has to hold only events.
 */
package com.brivivel.android.app.adapters.events;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.BaseSeeAllAdapter;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.Utils;

import java.util.List;

import rx.functions.Action1;

public abstract class BaseEventCardAdapter extends BaseSeeAllAdapter {

    private Action1<Event> eventCardAction;

    public BaseEventCardAdapter(Context context) {
        super(context);
    }

    /**
     * Does nothing while no action is set. The view argument is not used.
     */
    public void onCardClick(int position, View view) {
        if (eventCardAction != null) {
            eventCardAction.call((Event) getItem(position));
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        EventCardViewHolder eventHolder = (EventCardViewHolder) holder;
        EventCard card = ((Event) getItem(position)).card();
        eventHolder.eventCardName.setText(card.name());

        Utils.setValueOrHide(
                TimeUtils.getShortDateSpan(context, card.startDate(), card.endDate()),
                eventHolder.eventCardDate);

        // The lambda captures the position at bind time, so a tap reports that slot until the row
        // is bound again.
        eventHolder.itemView.setOnClickListener(v -> onCardClick(position, v));

        bindCardContent(eventHolder, position);
    }

    /**
     * Runs last in each bind, after the name, date and click listener are set, so a subclass can
     * change the layout or add content on top of them.
     */
    public abstract void bindCardContent(EventCardViewHolder eventHolder, int position);

    public void setEventCardAction(Action1<Event> action1) {
        eventCardAction = action1;
    }

    public void setEvents(List<Event> events) {
        swap(events);
    }
}
