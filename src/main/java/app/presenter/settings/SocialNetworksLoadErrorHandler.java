/*
 * Error callback for loading social networks: it wraps the Throwable in a
 * SocialCommunicationErrorNotifier and passes that to the presenter's withView.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenterImpl;

import rx.functions.Action1;

public final class SocialNetworksLoadErrorHandler implements Action1 {
    public final ProfileSocialNetworksPresenterImpl presenter;

    @Override
    public final void call(Object t) {
        presenter.withView(new SocialCommunicationErrorNotifier((Throwable) t));
    }

    public SocialNetworksLoadErrorHandler(ProfileSocialNetworksPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
