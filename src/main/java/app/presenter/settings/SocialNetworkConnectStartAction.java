/*
 * Action0 that runs when a social network connection stream fires. It reports the captured network
 * to the social networks view by passing a SocialNetworkConnectedAction to the presenter's
 * withView.
 */
package app.presenter.settings;

import com.brivivel.android.app.model.profile.SocialNetworkInfo;
import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenterImpl;

import rx.functions.Action0;

public final class SocialNetworkConnectStartAction implements Action0 {
    public final ProfileSocialNetworksPresenterImpl presenter;
    public final SocialNetworkInfo socialNetwork;

    public SocialNetworkConnectStartAction(ProfileSocialNetworksPresenterImpl presenter, SocialNetworkInfo socialNetwork) {
        this.presenter = presenter;
        this.socialNetwork = socialNetwork;
    }

    @Override
    public void call() {
        // The network comes from the constructor, since Action0 receives no value from the stream.
        presenter.withView(new SocialNetworkConnectedAction(socialNetwork));
    }
}
