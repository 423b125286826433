/*
 * Resolves the MapFeature matching the fragment's featureId from the app stage config's data.
 */
package app.guide.filter.actions;

import com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.MapFeature;

import rx.functions.Func1;

public final class FeatureLookupFunc implements Func1<AppStageConfig, MapFeature> {
    public final MapsFilteredListFragment fragment;

    public FeatureLookupFunc(MapsFilteredListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public MapFeature call(AppStageConfig appStageConfig) {
        // The cast requires the found feature to be a MapFeature; a feature of another type throws
        // ClassCastException.
        final MapFeature f = (MapFeature) appStageConfig.data().getFeatureById(fragment.featureId);
        // A missing id throws IllegalStateException rather than returning null, so the caller
        // fails instead of receiving no feature.
        if (f != null) {
            return f;
        } else {
            throw new IllegalStateException("Feature not found");
        }
    }


}
