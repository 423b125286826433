package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.model.profile.Profile;

import rx.functions.Action1;

/**
 * Checks in once the profile that the user was asked to verify comes back verified.
 */
public final class EventAutoCheckinAction implements Action1<Profile> {
    public final EventCardPresenterImpl presenter;

    public EventAutoCheckinAction(EventCardPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Profile profile) {
        presenter.checkIn(false);
    }
}
