/*
 * View action that passes a captured registration-enabled value to a schedule-day view. The
 * Boolean is unboxed on each call, so a null value throws NullPointerException then, not at
 * construction.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.ScheduleDayPresenter;

import rx.functions.Action1;

public final class RegistrationEnabledConsumer implements Action1 {
    public final Boolean enabled;

    public RegistrationEnabledConsumer(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void call(Object view) {
        ((ScheduleDayPresenter.View) view).onRegistrationEnabled(this.enabled.booleanValue());
    }
}
