/*
 * Delivers a captured event features list to a navigation menu view through
 * onEventFeaturesReceived.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.mvp.navigation.MenuNavigationPresenter;

import java.util.List;

import rx.functions.Action1;

public final class EventFeaturesAction implements Action1<MenuNavigationPresenter.View> {

    /**
     * Raw List passed to the view as received.
     */
    public final List features;

    public EventFeaturesAction(List features) {
        this.features = features;
    }

    @Override
    public void call(MenuNavigationPresenter.View view) {
        view.onEventFeaturesReceived(features);
    }
}
