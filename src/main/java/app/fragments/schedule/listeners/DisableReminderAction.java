/*
 * Zero-argument action that switches a given reminder off through the session fragment's
 * registration presenter; the enable counterpart differs only in the flag it passes.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.android.app.utils.Reminder;

import rx.functions.Action0;

public final class DisableReminderAction implements Action0 {
    public final SessionFragment fragment;
    public final Reminder reminder;

    @Override
    public final void call() {
        // false requests disabling, and the presenter is read when the action runs rather than
        // when it is built.
        fragment.registrationSessionPresenter.updateReminder(reminder, false);
    }

    public DisableReminderAction(SessionFragment fragment, Reminder reminder) {
        this.fragment = fragment;
        this.reminder = reminder;
    }
}
