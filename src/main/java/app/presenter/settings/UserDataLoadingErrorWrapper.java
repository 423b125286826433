/*
 * Error callback for profile data loading streams. Each Throwable is wrapped in a
 * UserDataLoadingErrorAction and handed to the profile editing presenter's withView.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileEditingPresenterImpl;

import rx.functions.Action1;

public final class UserDataLoadingErrorWrapper implements Action1<Throwable> {
    public final ProfileEditingPresenterImpl presenter;

    public UserDataLoadingErrorWrapper(ProfileEditingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        // A fresh action per error keeps each Throwable tied to its own call.
        presenter.withView(new UserDataLoadingErrorAction(throwable));
    }
}
