/*
 * A stateless view command shared through its single instance; it only turns the reloading
 * indicator on and never sets it back to false.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.mvp.events.EventsPresenter;

import rx.functions.Action1;

/**
 * Shows the refresh indicator while the events reload.
 */
public final class EventsRefreshingAction implements Action1<EventsPresenter.View> {
    public static final EventsRefreshingAction instance = new EventsRefreshingAction();

    @Override
    public void call(EventsPresenter.View view) {
        view.setReloading(true);
    }
}
