/*
 * View action that passes the reminder captured at construction to a registration-session view's
 * onReminderUpdated. ReminderLoader builds one for each reminder it receives.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.RegistrationSessionPresenter;
import com.brivivel.android.app.utils.Reminder;

import rx.functions.Action1;

public final class ReminderConsumer implements Action1 {
    public final Reminder reminder;

    public ReminderConsumer(Reminder reminder) {
        this.reminder = reminder;
    }

    @Override
    public final void call(Object view) {
        ((RegistrationSessionPresenter.View) view).onReminderUpdated(this.reminder);
    }
}
