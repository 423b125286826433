/*
 * Captures a Throwable and, when given a social networks view, passes it to
 * onSocialCommunicationError. The view instance comes from the caller, such as the presenter's
 * withView.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenter;

import rx.functions.Action1;

public final class SocialCommunicationErrorHandler implements Action1<ProfileSocialNetworksPresenter.View> {

    public final Throwable error;

    public SocialCommunicationErrorHandler(Throwable error) {
        this.error = error;
    }

    @Override
    public void call(ProfileSocialNetworksPresenter.View view) {
        view.onSocialCommunicationError(error);
    }
}
