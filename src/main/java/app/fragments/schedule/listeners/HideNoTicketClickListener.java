/*
 * Click listener that asks the schedule pager's presenter to hide its no-ticket notification; it
 * holds only the fragment and ignores the clicked view.
 */
package app.fragments.schedule.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;

public final class HideNoTicketClickListener implements View.OnClickListener {
    public final SchedulePagerFragment fragment;

    public HideNoTicketClickListener(SchedulePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.presenter.hideNoTicketNotification();
    }
}
