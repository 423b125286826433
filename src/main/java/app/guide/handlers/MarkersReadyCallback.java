package app.guide.handlers;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.fragments.guide.MapFragment;
import com.google.android.gms.maps.GoogleMap;

import java.util.List;

/**
 * Handed to the map before markers are added. It keeps the fragment, places and KeenHelper it was
 * created with.
 */
public final class MarkersReadyCallback implements GoogleMap.a {
  public final MapFragment fragment;
  public final List places;
  public final KeenHelper keenHelper;

  public MarkersReadyCallback(MapFragment fragment, List places, KeenHelper keenHelper) {
    this.fragment = fragment;
    this.places = places;
    this.keenHelper = keenHelper;
  }


}
