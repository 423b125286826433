/*
 * Shows search results as a sectioned list that mixes event cards with an optional trailing
 * event-code row. setEvents builds the item list from the events and, when asked, appends the
 * single code item. The delegate manager picks the card delegate for Event entries and the code
 * delegate for the code item, and falls back to the card delegate for anything neither claims.
 * Both view creation and binding go through the manager, using the items list held by the base
 * class.
 */
package com.brivivel.android.app.adapters.events;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.base.BaseSectionedItemAdapter;
import com.brivivel.android.app.adapters.delegates.BaseEventCardDelegate;
import com.brivivel.android.app.adapters.delegates.EventCodeDelegate;
import com.brivivel.android.app.adapters.delegates.SearchEventCardDelegate;
import app.adapters.events.callbacks.EventsSearchClickAction;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class EventsSearchAdapter extends BaseSectionedItemAdapter<Object> {
    /**
     * These are the view-type keys the two delegates are registered under, and the values
     * getItemViewType returns through the manager.
     */
    private static final int EVENT = 0;
    private static final int EVENT_CODE = 1;
    private final BaseEventCardDelegate delegateEventCard;
    private final EventCodeDelegate eventCodeDelegate;
    private final AdapterDelegatesManager<List<?>> delegatesManager;

    public EventsSearchAdapter(Context context) {
        super(context);

        // The card delegate receives the type test and the card extractor so it can claim only
        // Event entries and read each card out of the mixed list.
        delegateEventCard = new SearchEventCardDelegate(context, (objects, pos) -> typeCheck(objects, pos),
                (objects, pos) -> cardExtractor(objects, pos));

        eventCodeDelegate = new EventCodeDelegate();

        AdapterDelegatesManager<List<?>> manager = new AdapterDelegatesManager<>();
        manager.addDelegate(EVENT, false, delegateEventCard);
        manager.addDelegate(EVENT_CODE, false, eventCodeDelegate);
        // Any item that no delegate claims is drawn as an event card.
        manager.setFallbackDelegate(delegateEventCard);
        delegatesManager = manager;
    }

    private static EventCard cardExtractor(List<?> list, int pos) {
        return ((Event) list.get(pos)).card();
    }

    /**
     * Keeps the code item and any other non-Event entry away from the card delegate, whose
     * extractor casts to Event.
     */
    private static boolean typeCheck(List<?> objects, int pos) {
        return objects.get(pos) instanceof Event;
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items, position);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        delegatesManager.onBindViewHolder(items, position, viewHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // Holders are built in onCreateViewHolder below, which routes by view type through the
        // manager.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    public void setEvents(List<Event> events, boolean displayCode) {
        // Copies the events, so appending the code item never touches the caller's list. For
        // example, two events with displayCode true give three items, with the code row last.
        List<Object> items = new ArrayList<>(events);
        if (displayCode) {
            items.add(EventCodeDelegate.EventCodeItem.INSTANCE);
        }
        super.setItems(items);
    }

    public void setOnEventClickListener(Action1<Event> listener) {
        delegateEventCard.setClickListener(new EventsSearchClickAction(this, listener));
    }

    /**
     * The raw Action1 is handed to the code delegate unchanged.
     */
    public void setOnEventCodeClickListener(Action1 listener) {
        eventCodeDelegate.setClickListener(listener);
    }
}
