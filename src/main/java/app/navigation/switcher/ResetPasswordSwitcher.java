/*
 * Shows one of two password-reset steps, picked by a flag in the params. The dispatcher builds the
 * chosen fragment from the same content params, and the context switcher shows it with the
 * caller's transition params and request code.
 */
package app.navigation.switcher;

import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.profile.ResetPasswordStep1Fragment;
import com.brivivel.android.app.fragments.profile.ResetPasswordStep2Fragment;
import com.brivivel.android.app.ui.navigation.AndroidContextSwitcher;
import com.brivivel.android.app.ui.navigation.ContentDispatcher;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.ResetPasswordParams;

public final class ResetPasswordSwitcher implements ContentSwitcher2<ResetPasswordParams> {

    public final ContentDispatcher dispatcher;

    public ResetPasswordSwitcher(ContentDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void switchTo(final SwitcherParams<ResetPasswordParams> params, final AndroidContextSwitcher contextSwitcher) {

        final ResetPasswordParams contentParams = params.getContentParams();

        final BaseFragment fragment;
        // firstStep() true builds the step-one fragment, false the step-two fragment; no other
        // state is checked, so the caller sets which step opens.
        if (contentParams.firstStep()) {
            fragment = dispatcher.dispatch(ResetPasswordStep1Fragment.class, contentParams, contextSwitcher);
        } else {
            fragment = dispatcher.dispatch(ResetPasswordStep2Fragment.class, contentParams, contextSwitcher);
        }

        contextSwitcher.show(fragment, params.getTransitionParams(), params.getRequestCode());
    }

}
