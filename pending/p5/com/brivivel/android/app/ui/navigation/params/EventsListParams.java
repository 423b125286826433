package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.mvp.events.EventsListPresenter;
import com.brivivel.android.app.ui.navigation.ContentParams;

public abstract class EventsListParams implements ContentParams {

    public abstract EventsListPresenter.View.Type type();

    public abstract boolean showCheckout();

    @Override
    public int describeContents() {
        return 0;
    }
}
