/*
 * Delivers a captured basic features list to a navigation menu view through
 * onBasicFeaturesReceived.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.mvp.navigation.MenuNavigationPresenter;

import java.util.List;

import rx.functions.Action1;

public final class BasicFeaturesAction implements Action1<MenuNavigationPresenter.View> {
    /**
     * Raw List, so element types are unchecked; the reference is handed over as received.
     */
    public final List features;

    public BasicFeaturesAction(List features) {
        this.features = features;
    }

    @Override
    public void call(MenuNavigationPresenter.View view) {
        view.onBasicFeaturesReceived(features);
    }
}
