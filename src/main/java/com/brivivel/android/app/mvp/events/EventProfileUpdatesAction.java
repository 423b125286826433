package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.utils.ProfileUtils;

import rx.functions.Action1;

/**
 * While the check-in waits for an e-mail verification: a verified profile checks in again, any other
 * asks the view to have the user verify.
 */
public final class EventProfileUpdatesAction implements Action1<Profile> {
    public final EventCardPresenterImpl presenter;

    public EventProfileUpdatesAction(EventCardPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Profile profile) {
        if (profile != null && profile.verified() == ProfileUtils.EmailVerified.verified) {
            presenter.checkIn(false);
        } else {
            presenter.withView(EventCardPresenter.View::onEmailVerificationRequired);
        }
    }
}
