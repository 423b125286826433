/*
 * Captures a Throwable and reports it to a profile editing view through onUserDataLoadingError.
 * The caller, such as the presenter's withView, supplies the view.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileEditingPresenter;

import rx.functions.Action1;

public final class UserDataLoadingErrorAction implements Action1<ProfileEditingPresenter.View> {
    public final Throwable error;

    public UserDataLoadingErrorAction(Throwable error) {
        this.error = error;
    }

    @Override
    public void call(ProfileEditingPresenter.View view) {
        view.onUserDataLoadingError(error);
    }
}
