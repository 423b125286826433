/*
 * Concrete event card delegate that inflates adapter_item_event_card into a plain EventViewHolder
 * and passes its callbacks on to BaseEventCardDelegate.
 */
package com.brivivel.android.app.adapters.delegates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.events.EventCard;

import java.util.List;

import rx.functions.Func2;

public class EventCardDelegate extends BaseEventCardDelegate {

    /**
     * In this constructor typeChecker comes before eventCardExtractor, while the superclass
     * constructor takes them the other way round.
     */
    public EventCardDelegate(Context context,
                             boolean showCheckout,
                             Func2<List<?>, Integer, Boolean> typeChecker,
                             Func2<List<?>, Integer, EventCard> eventCardExtractor) {
        // by default no card is marked as suggested
        this(context, showCheckout, typeChecker, eventCardExtractor, (items, position) -> false);
    }

    public EventCardDelegate(Context context,
                             boolean showCheckout,
                             Func2<List<?>, Integer, Boolean> typeChecker,
                             Func2<List<?>, Integer, EventCard> eventCardExtractor,
                             Func2<List<?>, Integer, Boolean> suggestedChecker) {
        // Reorders the arguments to match the superclass signature.
        super(context, showCheckout, eventCardExtractor, typeChecker, suggestedChecker);
    }

    @Override
    public EventViewHolder createEventViewHolder(ViewGroup parent) {
        // Inflates with the delegate's stored context rather than the parent's context.
        return new EventViewHolder(
                LayoutInflater.from(context)
                .inflate(R.layout.adapter_item_event_card, parent, false)
        );
    }

    /**
     * Builds the holder directly from the same layout instead of going through
     * createEventViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EventViewHolder(
                LayoutInflater.from(context)
                .inflate(R.layout.adapter_item_event_card, parent, false)
        );
    }
}
