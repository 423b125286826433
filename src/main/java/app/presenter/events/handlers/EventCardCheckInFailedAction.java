/*
 * Holds a check-in error and, when applied to an event card view, reports it through
 * onCheckInFailed, behaving like EventCardCheckInErrorAction.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.mvp.events.EventCardPresenter;

import rx.functions.Action1;

public final class EventCardCheckInFailedAction implements Action1<EventCardPresenter.View> {
    public final Throwable error;

    public EventCardCheckInFailedAction(Throwable error) {
        this.error = error;
    }

    @Override
    public void call(EventCardPresenter.View view) {
        view.onCheckInFailed(error);
    }
}
