/*
 * Captures a Throwable and reports it to a social networks view via onSocialCommunicationError.
 * The view comes from whoever calls it, such as a presenter.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenter;

import rx.functions.Action1;

public final class SocialCommunicationFailureAction implements Action1<ProfileSocialNetworksPresenter.View> {
    public final Throwable error;

    public SocialCommunicationFailureAction(Throwable error) {
        this.error = error;
    }

    @Override
    public void call(ProfileSocialNetworksPresenter.View view) {
        view.onSocialCommunicationError(error);
    }
}
