/*
 * Opens the navigation drawer's left menu when the attached view, for example a toolbar icon, is
 * clicked.
 */
package app.adapters.attendees;

import android.view.View;

import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.fragments.attendees.AttendeesHostFragment;

public final class OpenLeftMenuClickListener implements View.OnClickListener {

    public final AttendeesHostFragment fragment;

    public OpenLeftMenuClickListener(AttendeesHostFragment attendeesHostFragment) {
        this.fragment = attendeesHostFragment;
    }

    /**
     * The cast requires the host fragment's activity to be a BaseNavigationDrawerActivity; any
     * other activity throws ClassCastException on click.
     */
    @Override
    public final void onClick(View view) {
        ((BaseNavigationDrawerActivity) this.fragment.getBaseActivity()).openLeftMenu();
    }
}
