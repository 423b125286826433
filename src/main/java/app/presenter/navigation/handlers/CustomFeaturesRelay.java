/*
 * Receives each custom features list from a stream and routes it to the presenter's view by
 * wrapping it in a CustomFeaturesAction for withView.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.mvp.navigation.MenuNavigationPresenterImpl;

import java.util.List;

import rx.functions.Action1;

public final class CustomFeaturesRelay implements Action1<List> {
    public final MenuNavigationPresenterImpl presenter;

    public CustomFeaturesRelay(MenuNavigationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List items) {
        // A new action per emission captures that list.
        presenter.withView(new CustomFeaturesAction(items));
    }
}
