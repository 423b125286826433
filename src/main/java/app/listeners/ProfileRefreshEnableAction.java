/*
 * Turns on swipe-to-refresh in the favorites and notes by event screen when a user value arrives;
 * the user itself is never read.
 */
package app.listeners;

import com.brivivel.android.app.fragments.FavoritesNotesByEventFragment;

import rx.functions.Action1;

public final class ProfileRefreshEnableAction implements Action1 {
    public final FavoritesNotesByEventFragment fragment;

    public ProfileRefreshEnableAction(FavoritesNotesByEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object user) {
        fragment.mSwipeRefreshLayout.setEnabled(true);
    }
}
