/*
 * Mirrors the config loading flag onto the map list's swipe-refresh indicator.
 */
package app.guide.handlers;

import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.fragments.guide.MapListFragment;

import rx.functions.Action1;

public final class SwipeRefreshUpdater implements Action1 {
    public final MapListFragment fragment;

    public SwipeRefreshUpdater(MapListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object forFilterViewState) {
        AppConfigs.ViewState state = (AppConfigs.ViewState) forFilterViewState;
        // Loading while not yet refreshing turns the spinner on. Loading while already refreshing
        // does nothing, so the indicator is not set again. Not loading always turns it off.
        if (state.loading() && !fragment.mSwipeRefreshLayout.isRefreshing()) {
            fragment.mSwipeRefreshLayout.setRefreshing(true);
        } else if (!state.loading()) {
            fragment.mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
