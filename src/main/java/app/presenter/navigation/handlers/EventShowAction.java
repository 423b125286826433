/*
 * Asks an events navigation view to show a captured event, pairing it with the presenter's appId
 * as read when the action runs.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.navigation.MenuNavigationEventsPresenter;
import com.brivivel.android.app.mvp.navigation.MenuNavigationEventsPresenterImpl;

import rx.functions.Action1;

public final class EventShowAction implements Action1<MenuNavigationEventsPresenter.View> {
    public final MenuNavigationEventsPresenterImpl presenter;
    public final Event event;

    public EventShowAction(MenuNavigationEventsPresenterImpl presenter, Event event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public void call(MenuNavigationEventsPresenter.View view) {
        // appId is read from the presenter on each call instead of being copied at construction,
        // so the value current at call time is used.
        view.onShowEvent(event, presenter.appId);
    }
}
