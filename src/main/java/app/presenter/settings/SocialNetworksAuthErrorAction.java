/*
 * Error callback for social network authentication: it wraps the Throwable in a
 * SocialCommunicationErrorHandler and passes that to the presenter's withView.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenterImpl;

import rx.functions.Action1;

public final class SocialNetworksAuthErrorAction implements Action1 {
    public final ProfileSocialNetworksPresenterImpl presenter;

    @Override
    public final void call(Object t) {
        presenter.withView(new SocialCommunicationErrorHandler((Throwable) t));
    }

    public SocialNetworksAuthErrorAction(ProfileSocialNetworksPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
