package com.brivivel.android.app.adapters.events;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;

/**
 * An event's card in the home's lists: its name and dates; the card adapters' holders add the rest.
 */
public class EventCardViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.event_card_name)
    public TextView eventCardName;

    @BindView(R.id.event_card_date)
    public TextView eventCardDate;

    public EventCardViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
