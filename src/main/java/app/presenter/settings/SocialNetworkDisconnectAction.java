/*
 * Action0 for the end of a disconnect stream. It tells the social networks view which network was
 * disconnected by handing a SocialNetworkDisconnectedAction, built from the captured network, to
 * withView.
 */
package app.presenter.settings;

import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenterImpl;

import rx.functions.Action0;

public final class SocialNetworkDisconnectAction implements Action0 {
    public final ProfileSocialNetworksPresenterImpl presenter;
    public final SocialNetwork socialNetwork;

    public SocialNetworkDisconnectAction(ProfileSocialNetworksPresenterImpl presenter, SocialNetwork socialNetwork) {
        this.presenter = presenter;
        this.socialNetwork = socialNetwork;
    }

    @Override
    public void call() {
        // The network type stored at construction is the only data sent, because Action0 carries
        // no emitted value.
        presenter.withView(new SocialNetworkDisconnectedAction(socialNetwork));
    }
}
