/*
 * Holds a Throwable and reports it to a social networks view through onSocialCommunicationError.
 * The action is built for the presenter's withView, which provides the view.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenter;

import rx.functions.Action1;

public final class SocialCommunicationErrorAction implements Action1<ProfileSocialNetworksPresenter.View> {
    public final Throwable error;

    public SocialCommunicationErrorAction(Throwable error) {
        this.error = error;
    }

    @Override
    public void call(ProfileSocialNetworksPresenter.View view) {
        view.onSocialCommunicationError(error);
    }
}
