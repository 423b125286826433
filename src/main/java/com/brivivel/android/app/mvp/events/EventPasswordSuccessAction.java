package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.model.events.EventJoinResponse;

import rx.functions.Action1;

/**
 * The code checked the user in: the view hears of the check-in.
 */
public final class EventPasswordSuccessAction implements Action1<EventJoinResponse> {
    public final EventPasswordPresenterImpl presenter;

    public EventPasswordSuccessAction(EventPasswordPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(EventJoinResponse joinResponse) {
        presenter.withView(view -> view.onCodeVerified(joinResponse));
    }
}
