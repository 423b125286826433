/*
 * Callback for a loaded tag list. It wraps the list in a UserTagsReceivedAction and hands that to
 * the profile editing presenter's withView.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.ProfileEditingPresenterImpl;

import java.util.List;

import rx.functions.Action1;

public final class UserTagsLoadedAction implements Action1<List<String>> {
    public final ProfileEditingPresenterImpl presenter;

    public UserTagsLoadedAction(ProfileEditingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<String> tags) {
        // The list reference is passed on as is, with no copy made here.
        presenter.withView(new UserTagsReceivedAction(tags));
    }
}
