/*
 * Forwards each avatar Uri from an RxJava stream to the social networks presenter. It wraps the
 * Uri in a SocialAvatarReceivedAction and hands that to withView.
 */
package app.presenter.settings;

import android.net.Uri;

import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenterImpl;

import rx.functions.Action1;

public final class AvatarUriReceivedAction implements Action1<Uri> {
    public final ProfileSocialNetworksPresenterImpl presenter;

    public AvatarUriReceivedAction(ProfileSocialNetworksPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Uri uri) {
        presenter.withView(new SocialAvatarReceivedAction(uri));
    }
}
