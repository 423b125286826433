/*
 * Rx mapping from the app-config state to the map feature this fragment shows. It emits that one
 * MapFeature, or completes without items when the config is missing or holds no feature with
 * mapFeatureId.
 */
package app.ui.callbacks.map;

import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.fragments.maps.MapFeatureFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.MapFeature;

import java.util.Objects;

import rx.Observable;
import rx.functions.Func1;


public final class MapFeatureLookupFunc implements Func1 {
    public final MapFeatureFragment mapFeatureFragment;

    public MapFeatureLookupFunc(MapFeatureFragment mapFeatureFragment) {
        this.mapFeatureFragment = mapFeatureFragment;
    }

    @Override
    public final Object call(Object state) {
        MapFeatureFragment mapFeatureFragment = this.mapFeatureFragment;
        Objects.requireNonNull(mapFeatureFragment);
        AppStageConfig appConfig = ((AppConfigs.State) state).appConfig();
        // observable starts empty and is returned as it is when the config is null.
        Observable observable = Observable.empty();
        if (appConfig == null) {
            // A missing config and an unknown id both return Observable.empty(), so downstream can't tell
            // them apart.
            return observable;
        }
        // The lookup result is cast to MapFeature, so an id that belongs to a feature of another
        // type throws ClassCastException instead of returning empty.
        MapFeature mapFeature = (MapFeature) appConfig.data().getFeatureById(mapFeatureFragment.mapFeatureId);
        if (mapFeature != null) {
            return Observable.just(mapFeature);
        }
        return Observable.empty();
    }
}
