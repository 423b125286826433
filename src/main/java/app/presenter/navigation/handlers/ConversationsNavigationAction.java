/*
 * Navigates a menu header view to the conversations screen by asking it to show a fragment
 * described by ContentTypes.CONVERSATIONS with empty params.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.mvp.navigation.MenuHeaderPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.Empty;

import rx.functions.Action1;

public final class ConversationsNavigationAction implements Action1<MenuHeaderPresenter.View> {
    public static final ConversationsNavigationAction INSTANCE = new ConversationsNavigationAction();

    @Override
    public void call(MenuHeaderPresenter.View view) {
        // A new SwitcherParams is built on every call, so the shared singleton holds no navigation
        // state.
        view.onShowFragment(SwitcherParams.create(ContentTypes.CONVERSATIONS, Empty.create()));
    }
}
