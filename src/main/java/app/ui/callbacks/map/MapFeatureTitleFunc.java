/*
 * Rx supplier that reads the "title" string from the map fragment's arguments each time it is
 * called. Bundle.getString returns null if no title was stored.
 */
package app.ui.callbacks.map;

import com.brivivel.android.app.fragments.maps.MapFeatureFragment;

import rx.functions.Func0;

public final class MapFeatureTitleFunc implements Func0 {
    public final MapFeatureFragment mapFeatureFragment;

    public MapFeatureTitleFunc(MapFeatureFragment mapFeatureFragment) {
        this.mapFeatureFragment = mapFeatureFragment;
    }

    @Override
    public final Object call() {
        return this.mapFeatureFragment.getArguments().getString("title");
    }
}
