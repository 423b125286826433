/*
 * Click listener that closes the bookmarks pager fragment it was built with, whatever view was
 * clicked.
 */
package app.adapters.bookmarks;

import android.view.View;

import com.brivivel.android.app.fragments.bookmarks.FavoritesNotesPagerFragment;

public final class CloseBookmarksClickListener implements View.OnClickListener {
    public final FavoritesNotesPagerFragment fragment;

    public CloseBookmarksClickListener(FavoritesNotesPagerFragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        // The clicked view is unused; only the stored fragment decides what closes.
        fragment.closeFragment();
    }
}
