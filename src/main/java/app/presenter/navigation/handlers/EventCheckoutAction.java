/*
 * Notifies the events navigation presenter's view of an event checkout by calling onEventCheckout
 * through withView each time it runs.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.mvp.navigation.MenuNavigationEventsPresenter;
import com.brivivel.android.app.mvp.navigation.MenuNavigationEventsPresenterImpl;

import rx.functions.Action0;

public final class EventCheckoutAction implements Action0 {
    public final MenuNavigationEventsPresenterImpl presenter;

    public EventCheckoutAction(MenuNavigationEventsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call() {
        // Takes no input, so nothing from the triggering signal reaches the view.
        presenter.withView(MenuNavigationEventsPresenter.View::onEventCheckout);
    }
}
