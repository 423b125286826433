/*
 * Routes each emitted basic features list to the menu presenter's view by wrapping it in a
 * BasicFeaturesAction for withView.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.mvp.navigation.MenuNavigationPresenterImpl;

import java.util.List;

import rx.functions.Action1;

public final class MenuBasicFeaturesLoader implements Action1<List> {
    public final MenuNavigationPresenterImpl presenter;

    public MenuBasicFeaturesLoader(MenuNavigationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List features) {
        // A new action per list captures that emission.
        presenter.withView(new BasicFeaturesAction(features));
    }

}
