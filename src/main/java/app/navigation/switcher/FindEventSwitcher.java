/*
 * Shows either the event search screen or the event password screen, depending on whether the
 * params already carry an event. The dispatcher builds the chosen fragment from the same content
 * params, and the context switcher shows it with the caller's transition params and request code.
 */
package app.navigation.switcher;

import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.event.EventPasswordFragment;
import com.brivivel.android.app.fragments.event.FindEventFragment;
import com.brivivel.android.app.ui.navigation.AndroidContextSwitcher;
import com.brivivel.android.app.ui.navigation.ContentDispatcher;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.FindEventParams;

public final class FindEventSwitcher implements ContentSwitcher2<FindEventParams> {

    public final ContentDispatcher dispatcher;

    public FindEventSwitcher(ContentDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void switchTo(final SwitcherParams<FindEventParams> params, final AndroidContextSwitcher contextSwitcher) {
        final FindEventParams contentParams = params.getContentParams();

        final BaseFragment fragment;
        // A null event leads to the search fragment; once any event is set, the password fragment
        // is built instead, receiving the same params that hold that event.
        if (contentParams.event() == null) {
            fragment = dispatcher.dispatch(FindEventFragment.class, contentParams, contextSwitcher);
        } else {
            fragment = dispatcher.dispatch(EventPasswordFragment.class, contentParams, contextSwitcher);
        }

        contextSwitcher.show(fragment, params.getTransitionParams(), params.getRequestCode());
    }
}
