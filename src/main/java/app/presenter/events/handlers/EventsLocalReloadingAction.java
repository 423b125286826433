/*
 * Sets a local events list view's reloading flag to a value captured at construction.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.mvp.events.EventsLocalListPresenter;

import rx.functions.Action1;

public final class EventsLocalReloadingAction implements Action1<EventsLocalListPresenter.View> {
    /**
     * Captured once, so every call applies the same value to whichever view it receives.
     */
    public final Boolean reloading;

    public EventsLocalReloadingAction(Boolean reloading) {
        this.reloading = reloading;
    }

    @Override
    public void call(EventsLocalListPresenter.View view) {
        view.setReloading(reloading);
    }
}
