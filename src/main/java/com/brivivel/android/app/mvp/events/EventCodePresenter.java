package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventJoinResponse;
import com.brivivel.android.app.mvp.Presenter;
import com.brivivel.android.app.ui.navigation.params.FindEventParams;

/**
 * An event code the user typed: either it finds an event, or it checks in to the event that asked
 * for it.
 */
public interface EventCodePresenter extends Presenter<EventCodePresenter.View> {

    void findEvent(FindEventParams params, String code);

    /** Looks the code up: the event it belongs to. */
    interface FindEventPresenter extends EventCodePresenter {
    }

    /** Checks in to the params' event with the code. */
    interface EventPasswordPresenter extends EventCodePresenter {
    }

    interface View {

        void onEventFound(String code, Event event);

        void onCodeVerified(EventJoinResponse joinResponse);

        void onEventNotFound();

        void onError(Throwable error);
    }
}
