/*
 * Menu click handler that replaces the map with a list of its places. It switches the hosting
 * activity's content to a filtered list fragment for the same map feature.
 */
package app.ui.callbacks.map;

import android.view.MenuItem;

import com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragmentBuilder;
import com.brivivel.android.app.fragments.maps.MapFeatureFragment;

public final class MapListMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final MapFeatureFragment mapFeatureFragment;

    public MapListMenuClickListener(MapFeatureFragment mapFeatureFragment) {
        this.mapFeatureFragment = mapFeatureFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Only mapFeatureId goes to the builder, not a place list.
        MapsFilteredListFragment fragment = new MapsFilteredListFragmentBuilder(this.mapFeatureFragment.mapFeatureId).build();
        this.mapFeatureFragment.getBaseActivity().switchContent(fragment);
        // Returning true tells the menu that the click was handled.
        return true;
    }
}
