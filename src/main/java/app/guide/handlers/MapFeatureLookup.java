/*
 * Maps an app stage config to the MapFeature whose id matches the map fragment's title field. If
 * no such feature exists, the stream fails instead of returning null.
 */
package app.guide.handlers;

import com.brivivel.android.app.fragments.guide.MapFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.MapFeature;

import rx.functions.Func1;

public final class MapFeatureLookup implements Func1<AppStageConfig, MapFeature> {
  public final MapFragment fragment;

  public MapFeatureLookup(MapFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final MapFeature call(AppStageConfig config) {

    MapFeature feature = (MapFeature) config.data().getFeatureById(fragment.title);

    // A missing feature throws IllegalStateException, which reaches the subscriber as an error.
    if (feature == null) {
      throw new IllegalStateException("Feature not found");
    }

    return feature;
  }

}
