/*
 * Error callback for profile save streams. Each Throwable is wrapped in a
 * UserDataSavingFailedAction and passed to the profile editing presenter's withView.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileEditingPresenterImpl;

import rx.functions.Action1;

public final class UserDataSavingErrorWrapper implements Action1<Throwable> {
    public final ProfileEditingPresenterImpl presenter;

    public UserDataSavingErrorWrapper(ProfileEditingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable error) {
        presenter.withView(new UserDataSavingFailedAction(error));
    }
}
