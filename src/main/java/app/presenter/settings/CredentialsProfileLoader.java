/*
 * Takes a loaded Profile, wraps it in a ProfileSetAction, and passes that to the credentials
 * presenter's withView.
 */
package app.presenter.settings;

import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenterImpl;

import rx.functions.Action1;

public final class CredentialsProfileLoader implements Action1 {
    public final CredentialsModificationPresenterImpl presenter;

    @Override
    public final void call(Object t) {
        // The value must be a Profile, or at least null; any other type fails the cast.
        presenter.withView(new ProfileSetAction((Profile) t));
    }

    public CredentialsProfileLoader(CredentialsModificationPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
