/*
 * Receives each check-in error from a stream and forwards it to the presenter's view by wrapping
 * it in an EventCardCheckInErrorAction passed to withView.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.mvp.events.EventCardPresenterImpl;

import rx.functions.Action1;

public final class EventCardCheckInErrorRelay implements Action1<Throwable> {
    public final EventCardPresenterImpl presenter;

    public EventCardCheckInErrorRelay(EventCardPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable error) {
        // A fresh action per error captures that specific throwable for the view callback.
        presenter.withView(new EventCardCheckInErrorAction(error));
    }
}
