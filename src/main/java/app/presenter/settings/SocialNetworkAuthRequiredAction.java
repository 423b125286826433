/*
 * Asks the social networks view to authenticate the stored SocialNetwork by calling
 * onAuthenticationRequired. The second argument is always the fixed value 13.
 */
package app.presenter.settings;

import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenter;

import rx.functions.Action1;

public final class SocialNetworkAuthRequiredAction implements Action1 {
    public final SocialNetwork socialNetwork;

    @Override
    public final void call(Object view) {
        ((ProfileSocialNetworksPresenter.View) view).onAuthenticationRequired(socialNetwork, 13);
    }

    public SocialNetworkAuthRequiredAction(SocialNetwork socialNetwork) {
        this.socialNetwork = socialNetwork;
    }
}
