/*
 * Holds an avatar string and passes it to onUserAvatarReceived of the ProfileEditingPresenter view
 * it is called with.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileEditingPresenter;

import rx.functions.Action1;

public final class UserAvatarReceivedAction implements Action1 {
    public final String avatar;

    @Override
    public final void call(Object view) {
        ((ProfileEditingPresenter.View) view).onUserAvatarReceived(avatar);
    }

    public UserAvatarReceivedAction(String avatar) {
        this.avatar = avatar;
    }
}
