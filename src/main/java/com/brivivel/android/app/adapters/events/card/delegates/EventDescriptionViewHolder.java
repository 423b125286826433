/*
 * Fills the event description row with the name, date span, organizer, an expandable about text
 * and a location block with an optional map. Each part sets its visibility in both outcomes, so a
 * recycled row never keeps a view shown or hidden from the event it held before.
 */
package com.brivivel.android.app.adapters.events.card.delegates;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.brivivel.android.app.R;
import app.adapters.events.card.description.DescriptionExpandRunnable;
import app.adapters.events.card.description.EventMapReadyCallback;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.model.events.EventOrganizer;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.Utils;
import com.google.android.gms.maps.MapView;

public class EventDescriptionViewHolder extends BaseDescriptionViewHolder<Event> {
    /**
     * A location counts as unset only when both latitude and longitude equal this value, so a
     * latitude of 0 with a longitude of 10 still shows the map.
     */
    public static final int UNSET_VALUE = 0;

    @BindView(R.id.map_view) public MapView mapView;

    @BindView(R.id.event_card_name) public TextView eventCardName;
    @BindView(R.id.event_card_date) public TextView eventCardDate;
    @BindView(R.id.event_organizer) public TextView eventOrganizer;

    @BindView(R.id.location_layout) public View locationLayout;
    @BindView(R.id.location_address) public TextView locationAddress;
    @BindView(R.id.location_venue) public TextView locationVenue;

    public EventDescriptionViewHolder(View itemView) {
        super(itemView);
        // The map view needs its create call before it can load a map, and null means no saved
        // state is restored.
        mapView.onCreate(null);
    }

    @Override
    public void onBindData(Event event) {
        final EventCard eventCard = event.card();
        final Context ctx = itemView.getContext();

        eventCardName.setText(eventCard.name());
        Utils.setValueOrHide(TimeUtils.getDateSpan(ctx, eventCard.startDate(), eventCard.endDate()), eventCardDate);
        bindOrganizer(event.organization());

        final String description = eventCard.about();
        if(TextUtils.isEmpty(description)) {
            vExpandablePanel.setVisibility(View.GONE);
        } else {
            vExpandablePanel.setVisibility(View.VISIBLE);
            vDescription.setText(description);
            // Posting defers the expand handling to a later run on the view's thread, after the
            // new text has been set.
            vExpandablePanel.post(new DescriptionExpandRunnable(this));
        }

        bindLocationView(eventCard);
    }

    private void bindLocationView(EventCard eventCard) {
        Utils.setValueOrHide(eventCard.venue(), locationVenue);
        Utils.setValueOrHide(eventCard.address(), locationAddress);

        // no coordinates: hide the map, and the whole block if there is no text either
        if(eventCard.lat() == UNSET_VALUE && eventCard.lng() == UNSET_VALUE) {
            mapView.setVisibility(View.GONE);
            if(locationVenue.getVisibility() != View.VISIBLE && locationAddress.getVisibility() != View.VISIBLE) {
                locationLayout.setVisibility(View.GONE);
                return;
            }
        } else {
            mapView.setVisibility(View.VISIBLE);
            // The map arrives asynchronously, and the callback is given this card to work from.
            mapView.getMapAsync(new EventMapReadyCallback(eventCard));
        }

        // This line is reached when there are coordinates or some location text. It undoes a GONE
        // left by an earlier bind of this holder.
        locationLayout.setVisibility(View.VISIBLE);

    }

    private void bindOrganizer(@Nullable EventOrganizer organization) {
        if(organization == null) {
            eventOrganizer.setVisibility(View.GONE);
        } else {
            eventOrganizer.setVisibility(View.VISIBLE);
            eventOrganizer.setText(organization.name());
        }
    }
}
