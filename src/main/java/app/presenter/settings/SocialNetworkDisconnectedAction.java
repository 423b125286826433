/*
 * Holds a SocialNetwork and passes it to onSocialNetworkDisconnected of the
 * ProfileSocialNetworksPresenter view it is called with.
 */
package app.presenter.settings;

import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenter;

import rx.functions.Action1;

public final class SocialNetworkDisconnectedAction implements Action1 {
    public final SocialNetwork socialNetwork;

    @Override
    public final void call(Object view) {
        ((ProfileSocialNetworksPresenter.View) view).onSocialNetworkDisconnected(socialNetwork);
    }

    public SocialNetworkDisconnectedAction(SocialNetwork socialNetwork) {
        this.socialNetwork = socialNetwork;
    }
}
