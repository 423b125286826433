package com.brivivel.android.app.mvp.navigation;

import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.Presenter;
import com.brivivel.android.app.ui.navigation.SwitcherParams;

/**
 * The navigation menu's header: the user's profile, and the screens its buttons open.
 */
public interface MenuHeaderPresenter extends Presenter<MenuHeaderPresenter.View> {

    void onMessageButtonClick();

    void onNotificationButtonClick();

    void onUserIconClick();

    interface View {
        void onUserRegistered(Profile profile, boolean accountEditable);

        void onUserUnregistered();

        void onShowFragment(SwitcherParams<?> params);
    }
}
