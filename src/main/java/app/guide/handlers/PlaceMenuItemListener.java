/*
 * Passes a menu item click on to the place fragment's directions handler. It returns true, which
 * tells Android the click was consumed and needs no further handling.
 */
package app.guide.handlers;

import android.view.MenuItem;

import com.brivivel.android.app.fragments.guide.PlaceFragment;

public final class PlaceMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final PlaceFragment fragment;

    public PlaceMenuItemListener(PlaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        fragment.onDirectionsItemClick(item);
        return true;
    }
}
