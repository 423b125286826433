/*
 * Callback for each string from a profile editing stream. It wraps the string in a
 * UserAvatarReceivedAction and passes that to the presenter's withView.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileEditingPresenterImpl;

import rx.functions.Action1;

public final class UserNameChangedAction implements Action1<String> {
    public final ProfileEditingPresenterImpl presenter;

    public UserNameChangedAction(ProfileEditingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(String s) {
        presenter.withView(new UserAvatarReceivedAction(s));
    }
}
