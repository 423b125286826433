/*
 * Picks which of two fragments shows an about-section screen and hands it to the context switcher.
 * The dispatcher builds the fragment from the content params, and the context switcher then shows
 * it with the caller's transition params and request code, so the content params decide only which
 * screen class is used.
 */
package app.navigation.switcher;

import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.guide.AboutDetailsFragment;
import com.brivivel.android.app.fragments.guide.AboutSectionCollapsingToolbarFragment;
import com.brivivel.android.app.ui.navigation.AndroidContextSwitcher;
import com.brivivel.android.app.ui.navigation.ContentDispatcher;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.AboutSectionParams;

public final class AboutSectionSwitcher implements ContentSwitcher2<AboutSectionParams> {

    public final ContentDispatcher dispatcher;

    public AboutSectionSwitcher(ContentDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void switchTo(final SwitcherParams<AboutSectionParams> params, final AndroidContextSwitcher contextSwitcher) {

        final AboutSectionParams contentParams = params.getContentParams();

        final BaseFragment fragment;
        // When openingAsFeature() is false the collapsing-toolbar fragment is built, otherwise the
        // details fragment; both receive the same content params.
        if (!contentParams.openingAsFeature()) {
            fragment = dispatcher.dispatch(AboutSectionCollapsingToolbarFragment.class, contentParams, contextSwitcher);
        } else {
            fragment = dispatcher.dispatch(AboutDetailsFragment.class, contentParams, contextSwitcher);
        }

        contextSwitcher.show(fragment, params.getTransitionParams(), params.getRequestCode());
    }
}
