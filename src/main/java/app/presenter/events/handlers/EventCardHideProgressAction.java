/*
 * Tells the presenter's view to hide its progress indicator whenever a stream notification
 * arrives.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.mvp.events.EventCardPresenter;
import com.brivivel.android.app.mvp.events.EventCardPresenterImpl;

import rx.Notification;
import rx.functions.Action1;

/**
 * Accepts any Notification, so the same handler fits next, error and completion signals alike.
 */
public final class EventCardHideProgressAction implements Action1<Notification<?>> {
    public final EventCardPresenterImpl presenter;

    public EventCardHideProgressAction(EventCardPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Notification<?> notification) {
        // The notification's kind and value are ignored, so every call hides progress.
        presenter.withView(EventCardPresenter.View::onHideProgress);
    }
}
