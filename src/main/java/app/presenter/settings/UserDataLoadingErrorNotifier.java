/*
 * Holds one Throwable and delivers it to a profile editing view's onUserDataLoadingError. The view
 * is supplied by whoever invokes the action.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileEditingPresenter;

import rx.functions.Action1;

public final class UserDataLoadingErrorNotifier implements Action1<ProfileEditingPresenter.View> {

    public final Throwable error;

    public UserDataLoadingErrorNotifier(Throwable error) {
        this.error = error;
    }

    @Override
    public void call(ProfileEditingPresenter.View view) {
        view.onUserDataLoadingError(error);
    }
}
