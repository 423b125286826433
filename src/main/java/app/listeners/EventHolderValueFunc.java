/*
 * Shared stateless function that returns the event card of the holder at an index of a list.
 */
package app.listeners;

import com.brivivel.android.app.fragments.FavoritesNotesByEventFragment;

import java.util.List;

import rx.functions.Func2;

public final class EventHolderValueFunc implements Func2 {
    public static final EventHolderValueFunc instance = new EventHolderValueFunc();

    @Override
    public final Object call(Object data, Object size) {
        final List<FavoritesNotesByEventFragment.EventHolder> holders = (List<FavoritesNotesByEventFragment.EventHolder>) data;
        return holders.get(((Integer) size)).getEventCard();
    }
}
