/*
 * Passes a swipe-to-refresh gesture on the events screen to the fragment's events list presenter,
 * which does the reload; nothing is kept here.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.fragments.EventsFragment;

public final class EventsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final EventsFragment fragment;

    public EventsRefreshListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.eventsListPresenter.refresh();
    }
}
