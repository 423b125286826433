package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.mvp.events.EventsListPresenter;
import com.brivivel.android.app.ui.navigation.ContentParams;

/**
 * Opens the list of the user's events of one type; showCheckout offers to leave each event.
 */
public abstract class EventsListParams implements ContentParams {

    public abstract EventsListPresenter.View.Type type();

    public abstract boolean showCheckout();

    public static EventsListParams create(EventsListPresenter.View.Type type, boolean showCheckout) {
        return new AutoValue_EventsListParams(type, showCheckout);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
