/*
 * Success callback for a profile save stream. Whatever String array is emitted, it asks the
 * presenter to call onUserDataSaved on its view.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileEditingPresenter;
import com.brivivel.android.app.mvp.settings.ProfileEditingPresenterImpl;

import rx.functions.Action1;

public final class UserDataSavedAction implements Action1<String[]> {
    public final ProfileEditingPresenterImpl presenter;

    public UserDataSavedAction(ProfileEditingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(String[] ignored) {
        // The view callback takes no arguments, so none of the array's contents reach the view.
        presenter.withView(ProfileEditingPresenter.View::onUserDataSaved);
    }
}
