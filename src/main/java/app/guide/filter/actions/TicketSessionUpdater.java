/*
 * Action1 that forwards each emitted RegistrationSession to the schedule fragment's modification
 * presenter as the current ticket session; the presenter is looked up on every call.
 */
package app.guide.filter.actions;

import com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;

import rx.functions.Action1;

public final class TicketSessionUpdater implements Action1<RegistrationSession> {
    public final ScheduleFilteredListFragment fragment;

    @Override
    public void call(RegistrationSession registrationSession) {
        fragment.modificationPresenter.modifyCurrentTicketSession(registrationSession);
    }

    public TicketSessionUpdater(ScheduleFilteredListFragment fragment) {
        this.fragment = fragment;
    }
}
