/*
 * Passes the stored SocialNetworkInfo to onSocialNetworkConnected on the view. The call is the
 * same as in SocialNetworkConnectedAction, so it reaches the same view method.
 */
package app.presenter.settings;

import com.brivivel.android.app.model.profile.SocialNetworkInfo;
import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenter;

import rx.functions.Action1;

public final class SocialNetworkInfoConnectedAction implements Action1 {
    public final SocialNetworkInfo socialNetworkInfo;

    @Override
    public final void call(Object view) {
        ((ProfileSocialNetworksPresenter.View) view).onSocialNetworkConnected(socialNetworkInfo);
    }

    public SocialNetworkInfoConnectedAction(SocialNetworkInfo socialNetworkInfo) {
        this.socialNetworkInfo = socialNetworkInfo;
    }
}
