/*
 * Filter predicate for event holders that drops the entry whose key equals the fragment's mAppId
 * and keeps all others. The id is read on each call.
 */
package app.listeners;

import com.brivivel.android.app.fragments.FavoritesNotesByEventFragment;

import rx.functions.Func1;

public final class EventHolderAppFilter implements Func1 {

    public final FavoritesNotesByEventFragment fragment;

    public EventHolderAppFilter(FavoritesNotesByEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object eventHolder) {
        return !((FavoritesNotesByEventFragment.EventHolder)eventHolder).getKey().equals(fragment.mAppId);
    }
}
