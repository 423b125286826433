/*
 * Captures badge attributes and hub settings when built, and passes both together to
 * onUserInfoReceived of the profile editing view it is called with.
 */
package app.presenter.settings;

import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.settings.ProfileEditingPresenter;

import rx.functions.Action1;

public final class ProfileUserInfoAction implements Action1 {
    /**
     * Both fields are set once in the constructor and sent as a pair on every call.
     */
    public final BadgeAttributes badgeAttributes;
    public final HubSettings hubSettings;

    @Override
    public final void call(Object view) {
        ((ProfileEditingPresenter.View) view).onUserInfoReceived(badgeAttributes, hubSettings);
    }

    public ProfileUserInfoAction(BadgeAttributes badgeAttributes, HubSettings hubSettings) {
        this.badgeAttributes = badgeAttributes;
        this.hubSettings = hubSettings;
    }
}
