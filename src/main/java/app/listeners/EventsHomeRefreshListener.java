/*
 * Bridges the swipe-to-refresh gesture on the events home screen to the presenter's onRefreshed
 * callback; the listener keeps no refresh state of its own.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.fragments.EventsHomeFragment;

public final class EventsHomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final EventsHomeFragment fragment;

    public EventsHomeRefreshListener(EventsHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.presenter.onRefreshed();
    }
}
