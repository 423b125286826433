/*
 * Stateless singleton that reports a failed save to a profile editing view. The failure always
 * carries an IllegalStateException whose message says the name is empty.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileEditingPresenter;

import rx.functions.Action1;

public final class UserDataSavingNameEmptyAction implements Action1<ProfileEditingPresenter.View> {
    public static final UserDataSavingNameEmptyAction INSTANCE = new UserDataSavingNameEmptyAction();

    @Override
    public void call(ProfileEditingPresenter.View view) {
        // A new exception is built on every call.
        view.onUserDataSavingFailed(new IllegalStateException("Name is empty"));
    }
}
