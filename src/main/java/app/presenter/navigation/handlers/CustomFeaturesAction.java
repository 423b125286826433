/*
 * Delivers a captured custom features list to a navigation menu view through
 * onCustomFeaturesReceived.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.mvp.navigation.MenuNavigationPresenter;

import java.util.List;

import rx.functions.Action1;

public final class CustomFeaturesAction implements Action1<MenuNavigationPresenter.View> {
    /**
     * Raw List handed to the view as received.
     */
    public final List features;

    public CustomFeaturesAction(List features) {
        this.features = features;
    }

    @Override
    public void call(MenuNavigationPresenter.View view) {
        view.onCustomFeaturesReceived(features);
    }
}
