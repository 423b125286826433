/*
 * Rx action, run with the loaded MapFeature, that prepares the map's toolbar menu. It tints the
 * toolbar icons and subtitle with the foreground color. It then shows the places item only when
 * the feature has places, and the filters item only when MapFiltersHelper finds filters. Both
 * items get a click handler.
 */
package app.ui.callbacks.map;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.guide.filter.MapFiltersHelper;
import com.brivivel.android.app.fragments.maps.MapFeatureFragment;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.MenuTint;

import java.util.List;

import rx.functions.Action1;

public final class MapMenuBindAction implements Action1 {
    public final MapFeatureFragment mapFeatureFragment;
    /**
     * Menu item for the places list, handled by MapListMenuClickListener.
     */
    public final MenuItem placesMenuItem;
    /**
     * Menu item for the map filters, handled by MapFilterMenuClickListener.
     */
    public final MenuItem filtersMenuItem;

    public MapMenuBindAction(MapFeatureFragment mapFeatureFragment, MenuItem placesItem, MenuItem filtersItem) {
        this.mapFeatureFragment = mapFeatureFragment;
        this.placesMenuItem = placesItem;
        this.filtersMenuItem = filtersItem;
    }

    @Override
    public final void call(Object obj) {
        MapFeatureFragment mapFeatureFragment = this.mapFeatureFragment;
        MenuItem placesItem = this.placesMenuItem;
        MenuItem filtersItem = this.filtersMenuItem;
        MapFeature mapFeature = (MapFeature) obj;
        // Colors are read from the cursor's current state when this runs, so later color changes
        // re-tint the toolbar only if the action runs again.
        AppearanceSettings.Colors state = mapFeatureFragment.colorsCursor.getState();
        Toolbar toolbar = mapFeatureFragment.getBaseActivity().getToolbar();
        MenuTint.colorIcons(toolbar, state.foreground());
        toolbar.setSubtitleTextColor(state.foreground());
        List<Place> places = mapFeature.places();
        // An empty place list hides the places item: zero places gives false.
        boolean hasPlaces = !places.isEmpty();
        boolean hasFilters = MapFiltersHelper.hasFilters(places, mapFeature, mapFeatureFragment.getActivity());
        placesItem.setVisible(hasPlaces);
        // The listeners are set whether or not their items are visible.
        placesItem.setOnMenuItemClickListener(new MapListMenuClickListener(mapFeatureFragment));
        filtersItem.setVisible(hasFilters);
        // The filters handler captures this place list and this feature, so it opens filters for
        // the data present when the menu was bound.
        filtersItem.setOnMenuItemClickListener(new MapFilterMenuClickListener(mapFeatureFragment, places, mapFeature));
    }
}
