/*
 * Starts the social-network connect screen for a pending cross-post, asking for a result back.
 */
package app.listeners;

import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.providers.timeline.CrossPostAction;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.SocialAuthParams;

import rx.functions.Action1;

public final class CrossPostConnectAction implements Action1<CrossPostAction> {
    public final TimeLineFragment fragment;

    public CrossPostConnectAction(TimeLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(CrossPostAction action) {
        // The iterator order of getNetworks decides which network is picked; an empty collection
        // makes next() throw NoSuchElementException, so the action must name at least one network.
        SocialNetwork network = action.getNetworks().iterator().next();
        // Connect the first network of the cross-post, expecting a result back
        fragment.contentSwitcher().switchContentForResult(ContentTypes.SOCIAL_CONNECT,
                new SocialAuthParams(network), 1241);
    }
}
