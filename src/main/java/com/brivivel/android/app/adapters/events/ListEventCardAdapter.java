/*
 * Shows events in a sectioned list through a single event-card delegate. That delegate is also set
 * as the fallback, so every item is bound as a card. It receives a type test and a card extractor,
 * and whether it shows a checkout control is fixed at construction. Row clicks and checkout clicks
 * are each wrapped together with this adapter before being handed to the delegate, which reports
 * them.
 */
package com.brivivel.android.app.adapters.events;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.base.BaseSectionedItemAdapter;
import com.brivivel.android.app.adapters.delegates.BaseEventCardDelegate;
import com.brivivel.android.app.adapters.delegates.EventCardDelegate;
import app.adapters.events.callbacks.ListEventCardClickAction;
import app.adapters.events.callbacks.ListEventCardClickAction2;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.List;

import rx.functions.Action1;

public class ListEventCardAdapter extends BaseSectionedItemAdapter<Event> {

    private final BaseEventCardDelegate delegateEventCard;
    private final AdapterDelegatesManager<List<?>> delegatesManager;

    public ListEventCardAdapter(Context context, boolean showsCheckout) {
        super(context);

        delegateEventCard = new EventCardDelegate(context,
                showsCheckout,
                (object, pos) -> typeCheck(object, pos),
                (objects, pos) -> cardExtractor(objects, pos));
        AdapterDelegatesManager<List<?>> manager = new AdapterDelegatesManager<>();
        manager.addDelegate(delegateEventCard);
        manager.setFallbackDelegate(delegateEventCard);
        delegatesManager = manager;
    }

    private static EventCard cardExtractor(List<?> list, int pos) {
        return ((Event) list.get(pos)).card();
    }

    private static boolean typeCheck(List<?> objects, int pos) {
        return objects.get(pos) instanceof Event;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // Always requests view type 0. That is the type the manager assigns to the first delegate
        // added without a key, so every row gets the card delegate's holder.
        return delegatesManager.onCreateViewHolder(parent, 0);
    }

    /**
     * Replaces any earlier checkout action. The wrapper receives this adapter along with the
     * action.
     */
    public void setCheckoutAction(Action1<Event> action) {
        delegateEventCard.setCheckoutClickListener(new ListEventCardClickAction2(this, action));
    }

    /**
     * Overrides the base setter so that taps are reported through the card delegate's listener
     * rather than any listener the base class would hold.
     */
    @Override
    public void setOnItemClickListener(Action1<Event> action) {
        delegateEventCard.setClickListener(new ListEventCardClickAction(this, action));
    }
}
