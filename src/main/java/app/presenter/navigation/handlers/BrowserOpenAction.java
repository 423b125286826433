/*
 * Asks a navigation menu view to open the captured url via onShowBrowser when applied.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.mvp.navigation.MenuNavigationPresenter;

import rx.functions.Action1;

public final class BrowserOpenAction implements Action1<MenuNavigationPresenter.View> {
    /**
     * Passed to the view unchanged.
     */
    public final String url;

    public BrowserOpenAction(String url) {
        this.url = url;
    }

    @Override
    public void call(MenuNavigationPresenter.View view) {
        view.onShowBrowser(url);
    }
}
