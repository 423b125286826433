/*
 * Turns a list position into the adapter's item at that index and forwards that item to the
 * wrapped action.
 */
package app.listeners;

import com.brivivel.android.app.fragments.FavoritesNotesByEventFragment;

import rx.functions.Action1;

public final class EventFavoriteSelectAction implements Action1 {
    public final FavoritesNotesByEventFragment.EventFavoritesAdapter adapter;
    public final Action1 action;

    public EventFavoriteSelectAction(FavoritesNotesByEventFragment.EventFavoritesAdapter adapter, Action1 action) {
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public final void call(final Object position) {
        // The position must be a boxed Integer within the bounds of adapter.items, or the cast or
        // get throws.
        action.call(adapter.items.get(((Integer) position)));
    }
}
