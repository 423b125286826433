/*
 * Takes a Boolean from a stream, wraps it in a RegistrationEnabledConsumer, and hands that to the
 * presenter's withView.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.ScheduleDayPresenterImpl;

import rx.functions.Action1;

public final class ScheduleDayBooleanAction implements Action1 {
    public final ScheduleDayPresenterImpl presenter;

    @Override
    public final void call(Object obj) {
        // The value must be a Boolean, or at least null; any other type fails the cast.
        presenter.withView(new RegistrationEnabledConsumer((Boolean) obj));
    }

    public ScheduleDayBooleanAction(ScheduleDayPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
