/*
 * Holds an avatar update error and passes it to onAvatarUpdateError of the ProfileEditingPresenter
 * view it is called with.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileEditingPresenter;

import rx.functions.Action1;

public final class AvatarUpdateErrorAction implements Action1 {
    public final Throwable error;

    @Override
    public final void call(Object view) {
        ((ProfileEditingPresenter.View) view).onAvatarUpdateError(error);
    }

    public AvatarUpdateErrorAction(Throwable error) {
        this.error = error;
    }
}
