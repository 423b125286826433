/*
 * Creates and binds the row for an event's own details. It uses the fixed description type, so it
 * matches the first row that setEvent adds.
 */
package com.brivivel.android.app.adapters.events.card.delegates;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.delegates.AbstractCardDelegate;
import com.brivivel.android.app.adapters.events.card.EventContentAdapter;
import com.brivivel.android.app.model.events.Event;

import java.util.List;

public class EventDescriptionDelegate extends AbstractCardDelegate {

    public EventDescriptionDelegate() {
        super(EventContentAdapter.TYPE_DESCRIPTION);
    }

    /**
     * The item must be an Event and the holder one this delegate created; any other pairing throws
     * ClassCastException at the casts below.
     */
    @Override
    public void onBindViewHolder(Object item, int position, RecyclerView.ViewHolder holder, List payloads) {
        super.onBindViewHolder(item, position, holder, payloads);
        final EventDescriptionViewHolder vh = (EventDescriptionViewHolder) holder;
        final Event event = (Event) item;

        vh.onBindData(event);
    }

    /**
     * Inflates without attaching to the parent and leaves attaching to the list.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EventDescriptionViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_event_description, parent, false)
        );
    }
}
