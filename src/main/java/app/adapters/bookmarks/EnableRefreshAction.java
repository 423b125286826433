/*
 * When a profile is emitted, turns on the fragment's swipe-to-refresh; the profile itself is
 * ignored, and only its arrival matters.
 */
package app.adapters.bookmarks;

import com.brivivel.android.app.fragments.bookmarks.FavoritesFragment;
import com.brivivel.android.app.model.profile.Profile;

import rx.functions.Action1;

public final class EnableRefreshAction implements Action1<Profile> {
    public final FavoritesFragment fragment;

    public EnableRefreshAction(FavoritesFragment fragment) {this.fragment = fragment;}

    @Override
    public void call(Profile attendeeProfile) {
        fragment.mSwipeRefreshLayout.setEnabled(true);
    }
}
