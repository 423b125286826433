/*
 * Swipe-to-refresh handler that asks the search fragment's presenter to reload; the presenter
 * field is read at refresh time, not at construction.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.fragments.EventsSearchFragment;

final public class EventsSearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final EventsSearchFragment fragment;

    public EventsSearchRefreshListener(EventsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.eventsSearchPresenter.reload();
    }
}
