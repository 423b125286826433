/*
 * Captures a check-in error and, when applied to an event card view, passes it to that view's
 * onCheckInFailed callback.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.mvp.events.EventCardPresenter;

import rx.functions.Action1;

public final class EventCardCheckInErrorAction implements Action1<EventCardPresenter.View> {
    /**
     * Handed to the view unchanged.
     */
    public final Throwable error;

    public EventCardCheckInErrorAction(Throwable error) {
        this.error = error;
    }

    @Override
    public void call(EventCardPresenter.View view) {
        view.onCheckInFailed(error);
    }
}
