/*
 * Sends every query string it receives straight to the search presenter's searchBy, with no
 * trimming, debouncing or empty check at this point.
 */
package app.listeners;

import com.brivivel.android.app.fragments.EventsSearchFragment;

import rx.functions.Action1;

public final class EventsSearchQueryAction implements Action1<String> {
    public final EventsSearchFragment fragment;

    public EventsSearchQueryAction(EventsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(String query) {
        fragment.eventsSearchPresenter.searchBy(query);
    }
}
