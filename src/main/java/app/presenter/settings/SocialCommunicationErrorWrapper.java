/*
 * Error callback for social network streams. Each Throwable is wrapped in a
 * SocialCommunicationErrorAction and handed to the presenter's withView, so it reaches the view as
 * a communication error.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenterImpl;

import rx.functions.Action1;

public final class SocialCommunicationErrorWrapper implements Action1<Throwable> {
    public final ProfileSocialNetworksPresenterImpl presenter;

    public SocialCommunicationErrorWrapper(ProfileSocialNetworksPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable e) {
        // A new action is built for each error, so each call carries its own Throwable.
        presenter.withView(new SocialCommunicationErrorAction(e));
    }
}
