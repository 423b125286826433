/*
 * Zero-argument action that switches a given reminder on through the session fragment's
 * registration presenter, mirroring the disable action with the flag set to true.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.android.app.utils.Reminder;

import rx.functions.Action0;

public final class EnableReminderAction implements Action0 {
    public final SessionFragment fragment;
    public final Reminder reminder;

    @Override
    public final void call() {
        // The presenter field is read when the action runs, so it must be set by then.
        fragment.registrationSessionPresenter.updateReminder(reminder, true);
    }

    public EnableReminderAction(SessionFragment fragment, Reminder reminder) {
        this.fragment = fragment;
        this.reminder = reminder;
    }
}
