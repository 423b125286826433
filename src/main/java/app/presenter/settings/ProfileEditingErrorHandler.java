/*
 * Error callback for profile editing: it wraps the Throwable in a UserDataLoadingErrorNotifier and
 * passes that to the presenter's withView.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileEditingPresenterImpl;

import rx.functions.Action1;

public final class ProfileEditingErrorHandler implements Action1 {
    public final ProfileEditingPresenterImpl presenter;

    @Override
    public final void call(Object t) {
        presenter.withView(new UserDataLoadingErrorNotifier((Throwable) t));
    }

    public ProfileEditingErrorHandler(ProfileEditingPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
