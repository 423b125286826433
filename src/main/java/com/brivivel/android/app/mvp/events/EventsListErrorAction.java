package com.brivivel.android.app.mvp.events;

import rx.functions.Action1;
import timber.log.Timber;

/**
 * The events list could not be built; the list keeps what it showed.
 */
public final class EventsListErrorAction implements Action1<Throwable> {
    public static final EventsListErrorAction instance = new EventsListErrorAction();

    @Override
    public void call(Throwable error) {
        Timber.e(error, "Events list");
    }
}
