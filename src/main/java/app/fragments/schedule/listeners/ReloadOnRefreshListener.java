/*
 * Swipe-to-refresh listener that asks the schedule pager's presenter to reload each time the user
 * pulls down; it does not stop the refresh indicator itself.
 */
package app.fragments.schedule.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;

public final class ReloadOnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SchedulePagerFragment fragment;

    public ReloadOnRefreshListener(SchedulePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.presenter.reload();
    }
}
