/*
 * Holds a tag list and delivers it to a profile editing view via onUserTagsReceived. The caller,
 * such as the presenter's withView, supplies the view.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileEditingPresenter;

import java.util.List;

import rx.functions.Action1;

public final class UserTagsReceivedAction implements Action1<ProfileEditingPresenter.View> {
    public final List<String> tags;

    public UserTagsReceivedAction(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public void call(ProfileEditingPresenter.View view) {
        view.onUserTagsReceived(tags);
    }
}
