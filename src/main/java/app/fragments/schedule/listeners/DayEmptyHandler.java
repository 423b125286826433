/*
 * Rx callback that receives a day fragment and tells the schedule pager's presenter whether that
 * day has no sessions.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;

import rx.functions.Action1;

public final class DayEmptyHandler implements Action1 {
    public final SchedulePagerFragment fragment;

    public DayEmptyHandler(SchedulePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object dayFragment) {
        // The argument is cast unchecked, so anything but a DayFragment throws a
        // ClassCastException.
        fragment.presenter.onSelectedDayEmpty(((DayFragment) dayFragment).hasNoSessions());
    }
}
