package app.presenter.events.handlers;

import com.brivivel.android.app.mvp.events.EventsPresenterImpl;

import rx.functions.Action1;

/**
 * A failed events state goes to the view as an error.
 */
public final class EventsStateErrorAction implements Action1<Throwable> {
    public final EventsPresenterImpl presenter;

    public EventsStateErrorAction(EventsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable error) {
        presenter.withView(view -> view.showError(error));
    }
}
