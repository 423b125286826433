/*
 * Reacts to each new reminder by wrapping it in a ReminderConsumer and handing that to the
 * registration presenter's withView. The view update therefore goes through the presenter's own
 * view handling.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.RegistrationSessionPresenterImpl;
import com.brivivel.android.app.utils.Reminder;

import rx.functions.Action1;

public final class ReminderLoader implements Action1 {
    public final RegistrationSessionPresenterImpl presenter;

    public ReminderLoader(RegistrationSessionPresenterImpl registrationSessionPresenterImpl) {
        this.presenter = registrationSessionPresenterImpl;
    }

    @Override
    public final void call(Object o) {
        Reminder reminder = (Reminder) o;
        this.presenter.withView(new ReminderConsumer(reminder));
    }
}
