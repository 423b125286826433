/*
 * Stops the fragment's swipe-to-refresh spinner whenever a value arrives; the Boolean is not
 * checked, so both true and false stop it.
 */
package app.adapters.bookmarks;

import com.brivivel.android.app.fragments.bookmarks.FavoritesFragment;

import rx.functions.Action1;

public final class StopRefreshingAction implements Action1<Boolean> {
    public final FavoritesFragment fragment;

    public StopRefreshingAction(FavoritesFragment fragment) {this.fragment = fragment;}

    @Override
    public void call(Boolean aBoolean) {
        fragment.mSwipeRefreshLayout.setRefreshing(false);
    }
}
