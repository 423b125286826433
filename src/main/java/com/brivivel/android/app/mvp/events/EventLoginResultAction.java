package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.utils.FlowUtils;

import rx.functions.Action1;

/**
 * Asks the view for the login step (sign-up or e-mail verification) that the check-in waits for.
 */
public final class EventLoginResultAction implements Action1<EventCardPresenter.View> {
    public final FlowUtils.LoginAction action;

    public EventLoginResultAction(FlowUtils.LoginAction action) {
        this.action = action;
    }

    @Override
    public void call(EventCardPresenter.View view) {
        view.onLoginRequired(action);
    }
}
