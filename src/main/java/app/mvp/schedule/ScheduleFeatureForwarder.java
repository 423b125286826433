/*
 * Re-emits each received schedule feature into the presenter's schedule observable with onNext, so
 * subscribers of that observable see every feature this callback gets. The observable is fetched
 * from the presenter on every call.
 */
package app.mvp.schedule;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.mvp.schedule.SessionTicketsPresenterImpl;

import rx.functions.Action1;

public final class ScheduleFeatureForwarder<T> implements Action1 {
    public final SessionTicketsPresenterImpl presenter;

    public ScheduleFeatureForwarder(SessionTicketsPresenterImpl sessionTicketsPresenterImpl) {
        this.presenter = sessionTicketsPresenterImpl;
    }

    @Override
    public void call(Object o) {
        ScheduleFeature scheduleFeature = (ScheduleFeature) o;
        this.presenter.getScheduleObservable().onNext(scheduleFeature);
    }
}
