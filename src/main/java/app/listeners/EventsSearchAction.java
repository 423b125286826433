/*
 * Forwards each search string it receives to the events list presenter's searchBy; a value that is
 * not a String makes the cast throw.
 */
package app.listeners;

import com.brivivel.android.app.fragments.EventsFragment;

import rx.functions.Action1;

public final class EventsSearchAction implements Action1 {
    public final EventsFragment fragment;

    public EventsSearchAction(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(final Object it) {
        fragment.eventsListPresenter.searchBy((String) it);
    }
}
