/*
 * Holds the four lists by reference without copying or sorting them, and when applied passes them
 * unchanged to the view's showEvents in the order featured, checked-in, future, past.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.events.EventsPresenter;

import java.util.List;

import rx.functions.Action1;

/**
 * Hands the four event groups, each already in its order, to the view.
 */
public final class EventsRenderAction implements Action1<EventsPresenter.View> {
    public final List<Event> featured;
    public final List<Event> checkedIn;
    public final List<Event> future;
    public final List<Event> past;

    public EventsRenderAction(List<Event> featured, List<Event> checkedIn, List<Event> future, List<Event> past) {
        this.featured = featured;
        this.checkedIn = checkedIn;
        this.future = future;
        this.past = past;
    }

    @Override
    public void call(EventsPresenter.View view) {
        view.showEvents(featured, checkedIn, future, past);
    }
}
