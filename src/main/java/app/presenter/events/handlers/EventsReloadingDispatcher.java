/*
 * Forwards each emitted reloading flag to the events presenter's view through withView.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.mvp.events.EventsPresenterImpl;

import rx.functions.Action1;

public final class EventsReloadingDispatcher implements Action1<Boolean> {
    public final EventsPresenterImpl presenter;

    public EventsReloadingDispatcher(EventsPresenterImpl p) {
        presenter = p;
    }

    @Override
    public void call(Boolean reloading) {
        // The lambda captures this emission's flag, so each call sets the view to the latest
        // value.
        presenter.withView(view -> view.setReloading(reloading));
    }
}
