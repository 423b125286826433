/*
 * Asks a navigation menu view to open a captured feature through onShowFeature when applied.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.mvp.navigation.MenuNavigationPresenter;

import rx.functions.Action1;

public final class FeatureShowAction implements Action1<MenuNavigationPresenter.View> {
    /**
     * Handed to the view unchanged.
     */
    public final Feature feature;

    public FeatureShowAction(Feature feature) {
        this.feature = feature;
    }

    @Override
    public void call(MenuNavigationPresenter.View view) {
        view.onShowFeature(feature);
    }
}
