/*
 * Routes each emitted event features list to the presenter's view by wrapping it in an
 * EventFeaturesAction for withView.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.mvp.navigation.MenuNavigationPresenterImpl;

import java.util.List;

import rx.functions.Action1;

public final class EventFeaturesRelay implements Action1<List> {
    public final MenuNavigationPresenterImpl presenter;

    public EventFeaturesRelay(MenuNavigationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List features) {
        // A fresh action per emission carries that list.
        presenter.withView(new EventFeaturesAction(features));
    }
}
