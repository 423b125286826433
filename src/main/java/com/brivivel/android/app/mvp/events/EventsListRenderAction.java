package com.brivivel.android.app.mvp.events;

import android.text.TextUtils;
import android.util.Pair;

import com.brivivel.android.app.model.events.Event;

import java.util.List;

import rx.functions.Action1;

/**
 * Shows the events of the list; with none, the empty state, or the empty search when a query kept
 * none.
 */
public final class EventsListRenderAction implements Action1<Pair<String, List<Event>>> {
    public final EventsLocalListPresenterImpl presenter;

    public EventsListRenderAction(EventsLocalListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Pair<String, List<Event>> result) {
        presenter.withView(view -> {
            view.renderEvents(result.second);
            boolean empty = result.second.isEmpty();
            if (TextUtils.isEmpty(result.first)) {
                view.showEmptyState(empty);
            } else {
                view.showEmptySearch(empty, result.first);
            }
        });
    }
}
