/*
 * Rx consumer of the events' loading flag; each value is wrapped in a new
 * EventsLocalReloadingAction and handed to the presenter's withView.
 */
package com.brivivel.android.app.mvp.events;

import app.presenter.events.handlers.EventsLocalReloadingAction;

import rx.functions.Action1;

/**
 * Shows the refresh indicator while the user's events load.
 */
public final class EventsLoadingAction implements Action1<Boolean> {
    public final EventsLocalListPresenterImpl presenter;

    public EventsLoadingAction(EventsLocalListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Boolean loading) {
        presenter.withView(new EventsLocalReloadingAction(loading));
    }
}
