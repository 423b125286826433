/*
 * Draws place markers on a Google map and frames the camera around them. Each emission is a Pair
 * of the GoogleMap and a list of Place objects. Marker taps go to a MarkersReadyCallback built
 * over the same list, which matches each tap to its place through the marker titles set here. Old
 * markers are cleared and one marker is added per place with its group icon. The camera then fits
 * all places, centres on a single one, or stays where it is when the list is empty.
 */
package app.guide.handlers;

import android.os.RemoteException;
import android.util.Pair;
import android.view.Display;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.fragments.guide.MapFragment;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.Utils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;


import java.util.List;

import rx.functions.Action1;

import timber.log.Timber;

public final class MapMarkersUpdater implements Action1 {
  public final MapFragment fragment;
  public final KeenHelper keenHelper;

  public MapMarkersUpdater(MapFragment fragment, KeenHelper keenHelper) {
    this.fragment = fragment;
    this.keenHelper = keenHelper;
  }

  @Override
  public final void call(Object object) {
    Pair args = (Pair) object;

    GoogleMap instance = (GoogleMap) args.first;

    List places = (List) args.second;

    // The click listener is set before the activity check, so taps are handled even when the rest
    // of the update is skipped.
    GoogleMap.OnMarkerClickListener callback = new MarkersReadyCallback(fragment, places, keenHelper);
    instance.setOnMarkerClickListener(callback);
    if (fragment.getActivity() == null) {
      return;
    }
    Display display = fragment.getActivity().getWindowManager().getDefaultDisplay();
    int width = display.getWidth();
    int height = display.getHeight();
    LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
    for (Place place : (List<Place>) places) {
      boundsBuilder.include(new LatLng(place.lat(), place.lng()));
    }
    try {
      instance.clear();
      for (Place place : (List<Place>) places) {
        LatLng latLng = new LatLng(place.lat(), place.lng());
        MarkerOptions opts = new MarkerOptions();
        opts.position(latLng);
        // The title is the position's string form, and MarkersReadyCallback compares against it to
        // find the tapped place.
        opts.title(latLng.toString());
        opts.icon(BitmapDescriptorFactory.fromResource(place.getGroupIcon()));
        instance.addMarker(opts);
      }
      FragmentActivity activity = fragment.getActivity();
      if (activity != null) {
        if (places.size() > 1) {
          LatLngBounds bounds = boundsBuilder.build();
          // Example: on a 1080x1920 display where 80 dp comes to 240 pixels, the bounds are fitted
          // into 1080x1680 with 100 pixels of padding.
          int availableHeight = height - Utils.dipToPixels(activity, 80.0F);
          CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, availableHeight, 100);
          instance.moveCamera(cameraUpdate);
        } else if (places.size() == 1) {
          LatLng latLng = new LatLng(((Place) places.get(0)).lat(), ((Place) places.get(0)).lng());
          instance.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0F));
        }
      }
    } catch (Exception e) {
      // Any exception while clearing, adding markers or moving the camera is only logged. Markers
      // added before the failure stay on the map.
      Timber.w(e, "ERROR");
    }
  }


}
