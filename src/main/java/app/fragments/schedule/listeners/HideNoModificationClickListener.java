/*
 * On click, hides the no-modification notification through the schedule pager's presenter and then
 * records the banner close in the Logbook.
 */
package app.fragments.schedule.listeners;

import android.view.View;

import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;

public final class HideNoModificationClickListener implements View.OnClickListener {
    public final SchedulePagerFragment fragment;

    public HideNoModificationClickListener(SchedulePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.presenter.hideNoModificationNotification();
        // Runs after the hide call, so if the presenter throws, nothing is logged.
        Logbook.logRegistrationCloseModifyDisabledBanner();
    }
}
