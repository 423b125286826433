package com.brivivel.android.app.mvp.help;

import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.Presenter;

/**
 * Sends the product demo request form, prefilled from the user's profile.
 */
public interface RequestDemoPresenter extends Presenter<RequestDemoPresenter.View> {

    void requestDemo(String userName, String email, String company);

    interface View {
        void onProfileReceived(Profile profile);

        void onEmailInvalid();

        void onDemoRequestSuccess();

        void onDemoRequestError();
    }
}
