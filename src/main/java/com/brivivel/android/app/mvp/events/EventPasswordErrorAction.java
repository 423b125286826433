package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.mvp.BasePresenter;

import rx.functions.Action1;

/**
 * An error the code's presenter does not handle itself goes to the view.
 */
public final class EventPasswordErrorAction implements Action1<Throwable> {
    public final BasePresenter<EventCodePresenter.View> presenter;

    public EventPasswordErrorAction(BasePresenter<EventCodePresenter.View> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable error) {
        presenter.withView(view -> view.onError(error));
    }
}
