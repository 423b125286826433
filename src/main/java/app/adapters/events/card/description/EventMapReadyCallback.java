package app.adapters.events.card.description;

import android.os.RemoteException;

import com.brivivel.android.app.model.events.EventCard;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import h.h.a.b.y1.q0;
import h.h.a.c.f.c;
import h.h.a.c.f.f_2;

import java.util.Objects;

public final class EventMapReadyCallback implements c {
    public final EventCard eventCard;

    public EventMapReadyCallback(EventCard eventCard) {
        this.eventCard = eventCard;
    }

    // Clears the map, centres it on the event location and marks that spot.
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Each remote call rethrows its RemoteException wrapped, so a failure stops the remaining
        // steps.
        try {
            googleMap.a.clear();
        } catch (RemoteException e) {
            throw new h.h.a.c.f.h.b(e);
        }
        f_2 settings = googleMap.b();
        try {
            settings.a.G(false);
        } catch (RemoteException e) {
            throw new h.h.a.c.f.h.b(e);
        }
        // Camera and marker share this one position, so the marker sits where the camera points.
        LatLng position = new LatLng(eventCard.lat(), eventCard.lng());
        h.h.a.c.c.b cameraUpdate;
        try {
            cameraUpdate = q0.t0().p(position);
            // A null camera update fails here with a NullPointerException, which the catch below
            // does not intercept.
            Objects.requireNonNull(cameraUpdate, "null reference");
        } catch (RemoteException e) {
            throw new h.h.a.c.f.h.b(e);
        }
        try {
            googleMap.a.r(cameraUpdate);
        } catch (RemoteException e) {
            throw new h.h.a.c.f.h.b(e);
        }
        MarkerOptions options = new MarkerOptions();
        options.c(position);
        googleMap.a(options);
    }
}
