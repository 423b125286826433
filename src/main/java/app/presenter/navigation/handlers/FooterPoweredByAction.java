/*
 * Shows or hides a navigation menu view's powered-by footer from each emitted hub settings value,
 * using its showPoweredBy flag.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.navigation.MenuNavigationPresenter;

import rx.functions.Action1;

public final class FooterPoweredByAction implements Action1<HubSettings> {

    /**
     * Fixed at construction; updates go straight to this view, not through a presenter's withView.
     */
    public final MenuNavigationPresenter.View view;

    public FooterPoweredByAction(MenuNavigationPresenter.View view) {
        this.view = view;
    }

    @Override
    public void call(HubSettings hubSettings) {
        view.onShowFooter(hubSettings.showPoweredBy);
    }
}
