package app.presenter.settings;

import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.mvp.settings.ProfileEditingPresenter;

import rx.functions.Action1;

/**
 * Holds badge attributes and, when called with a profile editing view, passes the badge's icon to
 * onUserAvatarReceived.
 */
public final class UserAvatarReceivedAction2 implements Action1<ProfileEditingPresenter.View> {
    public final BadgeAttributes badgeAttributes;

    public UserAvatarReceivedAction2(BadgeAttributes badgeAttributes) {
        this.badgeAttributes = badgeAttributes;
    }

    @Override
    public void call(ProfileEditingPresenter.View view) {
        // icon() is read at call time rather than at construction, so the view gets the value
        // current when the action runs.
        view.onUserAvatarReceived(badgeAttributes.icon());
    }
}
