/*
 * Reorders the emitted list of event holders in place, using a comparator built from an
 * EventHolderAppFilter over the fragment.
 */
package app.listeners;

import com.brivivel.android.app.fragments.FavoritesNotesByEventFragment;
import com.brivivel.android.app.fragments.FavoritesNotesByEventFragment.EventHolder;
import com.brivivel.android.app.utils.Utils;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

public final class FavoritesSortAction implements Action1<List<EventHolder>> {
    public final FavoritesNotesByEventFragment fragment;

    public FavoritesSortAction(FavoritesNotesByEventFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Collections.sort mutates the given list and is stable, so equal holders keep their order; an
     * unmodifiable list throws UnsupportedOperationException.
     */
    @Override
    public final void call(List<EventHolder> eventHolders) {
        Collections.sort(eventHolders, Utils.compareBy(new EventHolderAppFilter(fragment)));
    }
}
