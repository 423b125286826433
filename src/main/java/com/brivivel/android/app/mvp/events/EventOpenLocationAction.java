package com.brivivel.android.app.mvp.events;

import android.net.Uri;

import rx.functions.Action1;

/**
 * Hands the event's location (a geo: address) to the view.
 */
public final class EventOpenLocationAction implements Action1<EventCardPresenter.View> {
    public final Uri location;

    public EventOpenLocationAction(Uri location) {
        this.location = location;
    }

    @Override
    public void call(EventCardPresenter.View view) {
        view.onOpenLocation(location);
    }
}
