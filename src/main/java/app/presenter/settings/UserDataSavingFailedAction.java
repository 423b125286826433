/*
 * Holds a Throwable from a failed save and reports it to a profile editing view through
 * onUserDataSavingFailed. The caller supplies the view.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileEditingPresenter;

import rx.functions.Action1;

public final class UserDataSavingFailedAction implements Action1<ProfileEditingPresenter.View> {
    public final Throwable error;

    public UserDataSavingFailedAction(Throwable error) {
        this.error = error;
    }

    @Override
    public void call(ProfileEditingPresenter.View view) {
        view.onUserDataSavingFailed(error);
    }
}
