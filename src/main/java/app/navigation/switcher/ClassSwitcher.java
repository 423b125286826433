/*
 * Shows one fixed fragment class for any content params, with no branching: the dispatcher builds
 * it and the context switcher shows it with the caller's transition params and request code.
 */
package app.navigation.switcher;

import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.ui.navigation.AndroidContextSwitcher;
import com.brivivel.android.app.ui.navigation.ContentDispatcher;
import com.brivivel.android.app.ui.navigation.ContentParams;
import com.brivivel.android.app.ui.navigation.SwitcherParams;

public final class ClassSwitcher implements ContentSwitcher2<ContentParams> {

    public final ContentDispatcher dispatcher;
    /**
     * Raw class set once in the constructor; every switchTo call dispatches this same class.
     */
    public final Class fragmentClass;

    public ClassSwitcher(ContentDispatcher dispatcher, Class fragmentClass) {
        this.dispatcher = dispatcher;
        this.fragmentClass = fragmentClass;
    }

    @Override
    public final void switchTo(final SwitcherParams<ContentParams> params, final AndroidContextSwitcher contextSwitcher) {
        final BaseFragment fragment = dispatcher.dispatch(fragmentClass, params.getContentParams(), contextSwitcher);
        contextSwitcher.show(fragment, params.getTransitionParams(), params.getRequestCode());
    }

}
