/*
 * Menu click handler that opens the map filters in a modal activity. The filters are built from
 * the places and the feature captured when the menu was bound.
 */
package app.ui.callbacks.map;

import android.view.MenuItem;

import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.guide.MapFiltersFragment;
import com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragment;
import com.brivivel.android.app.fragments.maps.MapFeatureFragment;
import com.brivivel.android.app.model.features.guide.MapFeature;

import java.util.List;

public final class MapFilterMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final MapFeatureFragment mapFeatureFragment;
    /**
     * Place list of the map feature, passed unchanged to the filters fragment.
     */
    public final List places;
    public final MapFeature feature;

    public MapFilterMenuClickListener(MapFeatureFragment mapFeatureFragment, List list, MapFeature feature) {
        this.mapFeatureFragment = mapFeatureFragment;
        this.places = list;
        this.feature = feature;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MapFeatureFragment mapFeatureFragment = this.mapFeatureFragment;
        MapFiltersFragment fragment = MapsFilteredListFragment.createFiltersFragment(this.places, this.feature, mapFeatureFragment.getActivity());
        // The result comes back to the fragment under request code 27, so any result handling has
        // to check that code.
        mapFeatureFragment.startActivityForResult(ModalActivity.intent(mapFeatureFragment.getBaseActivity(), fragment), 27);
        // Returning true marks the click as consumed.
        return true;
    }
}
