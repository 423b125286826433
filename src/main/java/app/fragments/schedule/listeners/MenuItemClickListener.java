/*
 * Menu click listener that forwards the clicked item to the session fragment's reminder-menu
 * handler.
 */
package app.fragments.schedule.listeners;

import android.view.MenuItem;

import com.brivivel.android.app.fragments.schedule.SessionFragment;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final SessionFragment fragment;

    public MenuItemClickListener(SessionFragment sessionFragment) {
        this.fragment = sessionFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.fragment.onReminderMenuItemClicked(menuItem);
        // Returning true marks the click as consumed, so the menu does no further handling of it.
        return true;
    }
}
