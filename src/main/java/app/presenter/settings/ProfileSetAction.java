/*
 * Holds a Profile and sets it on a credentials view when called. Typically passed to a presenter's
 * withView, which supplies the view instance.
 */
package app.presenter.settings;

import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenter;

import rx.functions.Action1;

public final class ProfileSetAction implements Action1<CredentialsModificationPresenter.View> {
    public final Profile profile;

    public ProfileSetAction(Profile profile) {
        this.profile = profile;
    }

    @Override
    public void call(CredentialsModificationPresenter.View view) {
        // The profile reference captured at construction is set as is.
        view.setProfile(profile);
    }
}
