package app.guide.handlers;

import android.os.RemoteException;
import android.util.Pair;
import android.view.Display;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.fragments.guide.MapFragment;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.Utils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import h.h.a.b.y1.q0;
import h.h.a.c.f.h.b;

import java.util.List;
import java.util.Objects;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * Given a (GoogleMap, places) pair, replaces the markers with one per place and fits the camera to
 * them.
 */
public final class MapMarkersUpdater implements Action1 {
  public final MapFragment fragment;
  public final KeenHelper keenHelper;

  public MapMarkersUpdater(MapFragment fragment, KeenHelper keenHelper) {
    this.fragment = fragment;
    this.keenHelper = keenHelper;
  }

  @Override
  public final void call(Object object) {
    MapFragment frag = fragment;
    KeenHelper helper = keenHelper;
    Pair args = (Pair) object;

    GoogleMap instance = (GoogleMap) args.first;

    List places = (List) args.second;

    // The callback is handed to the map before the markers are cleared and re-added.
    GoogleMap.a callback = new MarkersReadyCallback(frag, places, helper);

    try {
      instance.a.W(new h.h.a.c.f.l_2(callback));
    } catch (RemoteException e) {
      throw new b(e);
    }

    Display display = frag.getActivity().getWindowManager().getDefaultDisplay();

    int width = display.getWidth();
    int height = display.getHeight();
    // Bounds start empty. The infinite latitudes let the first place set both edges, and a NaN
    // longitude means no point is included yet.
    double swLat = Double.POSITIVE_INFINITY;
    double neLat = Double.NEGATIVE_INFINITY;

    double swLon = Double.NaN;
    double neLon = Double.NaN;

    // grow the bounds so that they include every place
    for (Place place : (List<Place>) places) {
      double lat = place.lat();
      double lng = place.lng();

      // wrap the longitude into [-180, 180)
      if (!(-180.0 <= lng) || !(lng < 180.0)) {
        // Example: 190 gives ((10 % 360) + 360) % 360 - 180 = -170. Adding 360 keeps negative
        // remainders, as for -190, in range.
        lng = ((lng - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
      }
      // Latitude is clamped only for the bounds. The markers use the raw value.
      double clampedLat = Math.max(-90.0, Math.min(90.0, lat));

      swLat = Math.min(swLat, clampedLat);
      neLat = Math.max(neLat, clampedLat);

      if (!Double.isNaN(swLon)) {
        // the longitude range may cross the antimeridian
        boolean contains = swLon <= neLon
            ? swLon <= lng && lng <= neLon
            : swLon <= lng || lng <= neLon;
        if (contains) {
          continue;
        }

        // extend towards the nearer side
        if ((swLon - lng + 360.0) % 360.0 < (lng - neLon + 360.0) % 360.0) {
          swLon = lng;
          continue;
        }
      } else {
        swLon = lng;
      }
      // The first place sets both longitude edges. Otherwise the east edge moves out to lng.
      neLon = lng;
    }

    // A failure while clearing, adding markers or moving the camera is logged, not propagated.
    try {
      try {
        instance.a.clear();
      } catch (RemoteException e) {
        throw new b(e);
      }

      for (Place place : (List<Place>) places) {
        LatLng latLng = new LatLng(place.lat(), place.lng());

        MarkerOptions opts = new MarkerOptions();
        opts.c(latLng);
        opts.o = ((Object) latLng).toString();
        opts.s = q0.G(place.getGroupIcon());

        instance.a(opts);
      }

      // The camera is left alone once the fragment has no activity.
      FragmentActivity activity = frag.getActivity();
      if (activity != null) {
        // With no places, the markers are cleared and the camera stays where it is.
        if (places.size() > 1) {
          q0.u(!Double.isNaN(swLon), "no included points");
          LatLngBounds bounds = new LatLngBounds(new LatLng(swLat, swLon), new LatLng(neLat, neLon));

          // The bounds are fitted into the full width and the screen height minus 80dp.
          int availableHeight = height - Utils.dipToPixels(activity, 80.0F);
          h.h.a.c.c.b cameraUpdate;
          try {
            cameraUpdate = q0.t0().D(bounds, width, availableHeight, 100);
            Objects.requireNonNull(cameraUpdate, "null reference");
          } catch (RemoteException e) {
            throw new b(e);
          }
          try {
            instance.a.r(cameraUpdate);
          } catch (RemoteException e) {
            throw new b(e);
          }
        } else if (places.size() == 1) {
          // A single place gives bounds with no extent, so only its own coordinates are used.
          LatLng latLng = new LatLng(((Place) places.get(0)).lat(), ((Place) places.get(0)).lng());
          instance.c(q0.S(latLng, 13.0F));
        }
      }
    } catch (Exception e) {
      Object[] argPack = new Object[]{e};
      Timber.w("ERROR", argPack);
    }
  }


}
