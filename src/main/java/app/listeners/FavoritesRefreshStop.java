/*
 * Callback that stops the favorites screen's pull-to-refresh spinner; the emitted value is
 * ignored, so any value that arrives stops it.
 */
package app.listeners;

import com.brivivel.android.app.fragments.FavoritesNotesByEventFragment;

import rx.functions.Action1;

public final class FavoritesRefreshStop implements Action1 {

    public final FavoritesNotesByEventFragment fragment;

    public FavoritesRefreshStop(FavoritesNotesByEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object s) {
        fragment.mSwipeRefreshLayout.setRefreshing(false);
    }
}
