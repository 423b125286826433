/*
 * Shows a flat list of events through a delegate manager that holds one event-card delegate.
 * Stable ids come from an id generator keyed by each Event. Each RecyclerView callback forwards to
 * the manager together with the current events list. Binding also passes the showClose flag as the
 * only payload entry, so the delegate can read it. Click and close actions are installed on the
 * delegate, and the setters that change the list, the flag or the click action refresh every row.
 */
package com.brivivel.android.app.adapters.events;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.delegates.EventCardDelegate;
import app.adapters.events.callbacks.EventCardFunc;
import app.adapters.events.callbacks.EventsAdapterClickAction;
import app.adapters.events.callbacks.IsEventPredicate;
import app.adapters.events.callbacks.SuggestedEventFunc;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.utils.IdGenerator;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so that counts and lookups work before setEvents. It is later replaced by a
     * fresh copy rather than changed in place.
     */
    private List<Event> events = Collections.emptyList();
    private final AdapterDelegatesManager<List<?>> delegatesManager;
    private final EventCardDelegate eventCardDelegate;
    private final IdGenerator<Event> itemIdGenerator;
    private boolean showClose;

    public EventsAdapter(Context context) {
        // Stable ids let RecyclerView match rows across full refreshes; getItemId supplies them
        // from itemIdGenerator.
        setHasStableIds(true);

        itemIdGenerator = new IdGenerator<>();
        eventCardDelegate = new EventCardDelegate(context, true, IsEventPredicate.instance,
                EventCardFunc.instance,
                SuggestedEventFunc.instance);

        AdapterDelegatesManager<List<?>> manager = new AdapterDelegatesManager<>();
        manager.addDelegate(eventCardDelegate);
        this.delegatesManager = manager;
    }

    public Event getItem(int position) {
        // Returns null for a position at or past the end instead of throwing. For example,
        // position 3 with 3 events gives null.
        return position < events.size() ? events.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public long getItemId(int position) {
        // If the position is out of range, the generator receives null.
        return itemIdGenerator.getId(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(events, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The payload is a one-element list holding showClose, so every bind carries the flag's
        // current value.
        delegatesManager.onBindViewHolder(events, i, viewHolder, Collections.singletonList(showClose));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return delegatesManager.onCreateViewHolder(viewGroup, type);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        delegatesManager.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        delegatesManager.onViewDetachedFromWindow(holder);
    }

    /**
     * A null action clears the delegate's listener, and a non-null one is wrapped together with
     * this adapter. In both cases all rows are rebound.
     */
    public void setEventClickAction(Action1<Event> action) {
        if (action == null) {
            eventCardDelegate.setClickListener(null);
        } else {
            eventCardDelegate.setClickListener(new EventsAdapterClickAction(this, action));
        }
        notifyDataSetChanged();
    }

    public void setEventCloseAction(Action1<Event> action) {
        // The clicked position is resolved against the events list as it stands at click time.
        // Unlike the click setter, this triggers no refresh.
        eventCardDelegate.setCheckoutClickListener(position -> action.call(events.get(position)));
    }

    public void setEvents(List<Event> events) {
        // Copies the caller's list so that later changes to it do not alter what the adapter
        // shows.
        this.events = new ArrayList<>(events);
        notifyDataSetChanged();
    }

    public void setShowClose(boolean show) {
        this.showClose = show;
        notifyDataSetChanged();
    }
}
