/*
 * Opens the favorites and notes pager for a tapped event holder, passing the app id and the
 * holder's key as the event id.
 */
package app.listeners;

import com.brivivel.android.app.fragments.FavoritesNotesByEventFragment;
import com.brivivel.android.app.fragments.bookmarks.FavoritesNotesPagerFragment;

import app.util.MiscHelpers;

import rx.functions.Action1;

public final class FavoriteEventOpenAction implements Action1 {
    public final FavoritesNotesByEventFragment fragment;

    public FavoriteEventOpenAction(FavoritesNotesByEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(final Object item) {
        String eventId = ((FavoritesNotesByEventFragment.EventHolder) item).getKey();

        // A key equal to mAppId, or to "s_" followed by mAppId, counts as the app itself; with
        // mAppId "42", both "42" and "s_42" match.
        boolean isSingle =
                fragment.mAppId.equals(eventId) ||
                        MiscHelpers.newBuilderFrom("s_")
                                .append(fragment.mAppId)
                                .toString()
                                .equals(eventId);

        if (isSingle) {
            // In that case the pager gets a null event id instead of the key.
            eventId = null;
        }

        fragment.getBaseActivity().switchContent(
                FavoritesNotesPagerFragment.newInstance(fragment.mAppId, eventId)
        );
    }
}
