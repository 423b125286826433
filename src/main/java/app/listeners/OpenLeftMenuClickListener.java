/*
 * Opens the navigation drawer's left menu on click.
 */
package app.listeners;

import android.view.View;

import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.fragments.EventsHomeFragment;

public final class OpenLeftMenuClickListener implements View.OnClickListener {
    public final EventsHomeFragment fragment;

    public OpenLeftMenuClickListener(EventsHomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The host activity is cast at click time, so it must be a BaseNavigationDrawerActivity or the
     * click throws ClassCastException.
     */
    @Override
    public final void onClick(View v) {
        ((BaseNavigationDrawerActivity) fragment.getBaseActivity()).openLeftMenu();
    }
}
