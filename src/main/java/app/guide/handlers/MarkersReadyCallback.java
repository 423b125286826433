/*
 * Opens the place behind a tapped map marker and reports the opening through KeenHelper. It uses
 * the place list that MapMarkersUpdater drew, whose marker titles are the place positions.
 */
package app.guide.handlers;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.fragments.guide.MapFragment;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.PlaceParams;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

public final class MarkersReadyCallback implements GoogleMap.OnMarkerClickListener {
  public final MapFragment fragment;
  public final List places;
  public final KeenHelper keenHelper;

  public MarkersReadyCallback(MapFragment fragment, List places, KeenHelper keenHelper) {
    this.fragment = fragment;
    this.places = places;
    this.keenHelper = keenHelper;
  }

  /**
   * Each marker's title is its place's position, so a tapped marker opens the place at it.
   */
  @Override
  public boolean onMarkerClick(Marker marker) {
    // This is a linear scan, so if several places share the same coordinates, the first one in the
    // list wins.
    for (Place place : (List<Place>) places) {
      if (new LatLng(place.lat(), place.lng()).toString().equals(marker.getTitle())) {
        keenHelper.reportObjectDetails(place.featureId(), place.type(), place.id(), place.featureId(), "feature");
        fragment.contentSwitcher().switchContent(ContentTypes.PLACE, PlaceParams.create(place));
        // Returning true consumes the tap, so the map skips its default marker behaviour.
        // Returning false when nothing matches lets that behaviour run.
        return true;
      }
    }
    return false;
  }
}
