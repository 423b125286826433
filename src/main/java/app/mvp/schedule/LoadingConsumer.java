/*
 * Applies each loading flag from a stream to the schedule presenter's view. It calls getView on
 * every call, so the flag goes to whichever view is attached at that moment.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.SchedulePresenter;
import com.brivivel.android.app.mvp.schedule.SchedulePresenterImpl;

import rx.functions.Action1;

public final class LoadingConsumer<T> implements Action1 {
    public final SchedulePresenterImpl presenter;

    public LoadingConsumer(SchedulePresenterImpl schedulePresenterImpl) {
        this.presenter = schedulePresenterImpl;
    }

    @Override
    public void call(Object o) {
        Boolean loading = (Boolean) o;
        SchedulePresenter.View view = this.presenter.getView();
        // With no view attached the flag is dropped. It is not kept for a view that attaches
        // later.
        if (view != null) {
            view.setLoading(loading.booleanValue());
        }
    }
}
