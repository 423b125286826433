/*
 * Looks up the fragment's map feature in a stage config by the fragment's featureId. A missing
 * feature throws IllegalStateException, so the mapping fails instead of emitting null.
 */
package app.guide.handlers;

import com.brivivel.android.app.fragments.guide.MapListFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.MapFeature;

import rx.functions.Func1;

public final class MapListFeatureFunc implements Func1<AppStageConfig, MapFeature> {
  public final MapListFragment fragment;

  public MapListFeatureFunc(MapListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public MapFeature call(AppStageConfig config) {
    // The cast assumes the id names a map feature; any other feature type throws
    // ClassCastException.
    MapFeature feature = (MapFeature) config.data().getFeatureById(fragment.featureId);
    if (feature == null) {
      throw new IllegalStateException("Feature not found");
    }
    return feature;
  }
}
