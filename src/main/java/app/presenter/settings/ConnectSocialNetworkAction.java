/*
 * Runs when its stream fires without a value and reports a connected network to the social
 * networks presenter's view. It does so by wrapping the network in a
 * SocialNetworkInfoConnectedAction passed to withView.
 */
package app.presenter.settings;

import com.brivivel.android.app.model.profile.SocialNetworkInfo;
import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenterImpl;

import rx.functions.Action0;

public final class ConnectSocialNetworkAction implements Action0 {
    public final ProfileSocialNetworksPresenterImpl presenter;
    /**
     * Set once at construction, so every call sends the same network info.
     */
    public final SocialNetworkInfo socialNetwork;

    public ConnectSocialNetworkAction(ProfileSocialNetworksPresenterImpl presenter, SocialNetworkInfo socialNetwork) {
        this.presenter = presenter;
        this.socialNetwork = socialNetwork;
    }

    @Override
    public void call() {
        presenter.withView(new SocialNetworkInfoConnectedAction(socialNetwork));
    }
}
