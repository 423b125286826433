/*
 * Holds a social avatar Uri and passes it to onSocialAvatarReceived of the
 * ProfileSocialNetworksPresenter view it is called with.
 */
package app.presenter.settings;

import android.net.Uri;

import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenter;

import rx.functions.Action1;

public final class SocialAvatarReceivedAction implements Action1 {
    public final Uri uri;

    @Override
    public final void call(Object view) {
        ((ProfileSocialNetworksPresenter.View) view).onSocialAvatarReceived(uri);
    }

    public SocialAvatarReceivedAction(Uri uri) {
        this.uri = uri;
    }
}
