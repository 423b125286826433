/*
 * Holds a SocialNetworkInfo and passes it to onSocialNetworkConnected of the view it is called
 * with. Its behaviour is the same as SocialNetworkInfoConnectedAction.
 */
package app.presenter.settings;

import com.brivivel.android.app.model.profile.SocialNetworkInfo;
import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenter;

import rx.functions.Action1;

public final class SocialNetworkConnectedAction implements Action1 {
    public final SocialNetworkInfo socialNetworkInfo;

    @Override
    public final void call(Object view) {
        ((ProfileSocialNetworksPresenter.View) view).onSocialNetworkConnected(socialNetworkInfo);
    }

    public SocialNetworkConnectedAction(SocialNetworkInfo socialNetworkInfo) {
        this.socialNetworkInfo = socialNetworkInfo;
    }
}
