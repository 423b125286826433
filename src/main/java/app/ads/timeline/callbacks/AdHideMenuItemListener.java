/*
 * Menu item callback that asks the stored view holder to hide its ad and passes it the selected
 * item.
 */
package app.ads.timeline.callbacks;

import android.view.MenuItem;

import com.brivivel.android.app.adapters.timeline.ads.AdsViewHolder;

public final class AdHideMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final AdsViewHolder viewHolder;

    public AdHideMenuItemListener(AdsViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        viewHolder.hideAd(item);
        // Returning true marks the click as handled.
        return true;
    }
}
