/*
 * Contract of the profile editor. The view receives badge attributes with hub settings, the avatar
 * and tags. Edits are saved in one call, and avatar upload runs separately. Loading, saving and
 * avatar failures each have their own callback.
 */
package com.brivivel.android.app.mvp.settings;

import android.net.Uri;

import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * Edits the user's own profile (badge attributes, tags and photo) and saves it.
 */
public interface ProfileEditingPresenter extends Presenter<ProfileEditingPresenter.View> {

    /**
     * Answers from the attributes passed in, without a callback to the view.
     */
    boolean isUserDataChanged(BadgeAttributes badgeAttributes);

    void loadTags();

    void save(BadgeAttributes attributes);

    void uploadAvatar(Uri localImage, boolean force);

    interface View {
        /**
         * Hub settings come together with the attributes.
         */
        void onUserInfoReceived(BadgeAttributes badgeAttributes, HubSettings hubSettings);

        void onUserAvatarReceived(String avatar);

        void onAvatarUpdateError(Throwable error);

        void onUserTagsReceived(List<String> tags);

        void onUserDataLoadingError(Throwable error);

        void onUserDataSaved();

        void onUserDataSavingFailed(Throwable error);
    }
}
