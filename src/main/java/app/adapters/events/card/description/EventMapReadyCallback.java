/*
 * Shows an event card's location on a Google Map once the map is ready, building the point from
 * the card's lat() and lng() values.
 */
package app.adapters.events.card.description;

import com.brivivel.android.app.model.events.EventCard;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public final class EventMapReadyCallback implements OnMapReadyCallback {
    public final EventCard eventCard;

    public EventMapReadyCallback(EventCard eventCard) {
        this.eventCard = eventCard;
    }

    // Clears the map, centres it on the event location and marks that spot.
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Clearing first means the map holds only this card's marker, whatever markers it had
        // before.
        googleMap.clear();
        // Turns off the map toolbar that the Maps SDK otherwise shows when a marker is tapped.
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        LatLng position = new LatLng(eventCard.lat(), eventCard.lng());
        // moveCamera jumps without animation, and newLatLng keeps the map's current zoom level.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(position));
        MarkerOptions options = new MarkerOptions();
        options.position(position);
        googleMap.addMarker(options);
    }
}
