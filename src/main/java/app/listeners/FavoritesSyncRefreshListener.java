/*
 * On swipe-to-refresh in the favorites and notes by event screen, starts a sync through the
 * fragment's mBriefcaseHelper; it does not stop the refresh indicator itself.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.fragments.FavoritesNotesByEventFragment;

public final class FavoritesSyncRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FavoritesNotesByEventFragment fragment;

    public FavoritesSyncRefreshListener(FavoritesNotesByEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.mBriefcaseHelper.sync();
    }
}
