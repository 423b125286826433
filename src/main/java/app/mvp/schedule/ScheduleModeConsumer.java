/*
 * Passes each schedule registration mode from a stream to the schedule presenter's current view
 * through onUpdateScheduleRegistrationMode.
 */
package app.mvp.schedule;

import com.brivivel.android.app.data.reductor.ScheduleMode;
import com.brivivel.android.app.mvp.schedule.SchedulePresenter;
import com.brivivel.android.app.mvp.schedule.SchedulePresenterImpl;

import rx.functions.Action1;

public final class ScheduleModeConsumer<T> implements Action1 {
    public final SchedulePresenterImpl presenter;

    public ScheduleModeConsumer(SchedulePresenterImpl schedulePresenterImpl) {
        this.presenter = schedulePresenterImpl;
    }

    @Override
    public void call(Object o) {
        ScheduleMode scheduleMode = (ScheduleMode) o;
        SchedulePresenter.View view = this.presenter.getView();
        // With no view attached the mode is dropped. This consumer keeps no copy to replay when a
        // view attaches later.
        if (view != null) {
            view.onUpdateScheduleRegistrationMode(scheduleMode);
        }
    }
}
