/*
 * Connects swipe-to-refresh to a briefcase sync: each pull calls sync on the fragment's
 * briefcaseHelper.
 */
package app.adapters.bookmarks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.fragments.bookmarks.FavoritesFragment;

public final class BriefcaseRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FavoritesFragment fragment;

    public BriefcaseRefreshListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // briefcaseHelper is read at refresh time, so it must be set by then.
        fragment.briefcaseHelper.sync();
    }
}
