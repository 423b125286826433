/*
 * Shows event cards in search results by placing the standard event card layout inside a search
 * decorator container. It keeps the base event card binding and changes only how holders are
 * built.
 */
package com.brivivel.android.app.adapters.delegates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.events.EventCard;

import java.util.List;

import rx.functions.Func2;

public class SearchEventCardDelegate extends BaseEventCardDelegate {

    public SearchEventCardDelegate(Context context, Func2<List<?>, Integer, Boolean> hideMessage, Func2<List<?>, Integer, EventCard> onEventClick) {
        // The caller's two callbacks are passed on to the base class with a fixed false flag and a
        // fifth callback that returns false for every list and position.
        super(context, false, onEventClick, hideMessage, (items, position) -> false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createEventViewHolder(parent);
    }

    @Override
    public EventViewHolder createEventViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The decorator is inflated with attachToRoot false so RecyclerView attaches it itself.
        // The card is inflated against root so it gets root's layout params before being added.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.adapter_item_search_item_decorator, parent, false);
        View view = inflater.inflate(R.layout.adapter_item_event_card, root, false);
        // With the card's own background cleared, the decorator root gives the row its look. The
        // holder wraps the root, so its views are looked up inside the whole wrapper.
        view.setBackground(null);
        root.addView(view);
        return new EventViewHolder(root);
    }
}
