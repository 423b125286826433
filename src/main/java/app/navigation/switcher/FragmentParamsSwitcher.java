/*
 * Shows a fragment named by its params rather than a fixed class: the context switcher
 * instantiates the named class with the given arguments and shows it, with no dispatcher involved.
 */
package app.navigation.switcher;

import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.ui.navigation.AndroidContextSwitcher;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.BaseFragmentParams;

public final class FragmentParamsSwitcher implements ContentSwitcher2<BaseFragmentParams> {

    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final FragmentParamsSwitcher instance = new FragmentParamsSwitcher();

    @Override
    public final void switchTo(final SwitcherParams<BaseFragmentParams> params, final AndroidContextSwitcher contextSwitcher) {
        final BaseFragmentParams contentParams = params.getContentParams();
        // Class name and argument bundle come straight from the params, so any fragment class can
        // be opened without a dedicated switcher.
        final BaseFragment fragment = contextSwitcher.createFragment(contentParams.fragmentClassName(), contentParams.fragmentArgs());

        contextSwitcher.show(fragment, params.getTransitionParams(), params.getRequestCode());
    }
}
