/*
 * Rx action that stops the swipe-refresh spinner on every Boolean it receives, whatever its value.
 */
package app.notes;

import com.brivivel.android.app.fragments.note.NotesFragment;

import rx.functions.Action1;

public final class NotesRefreshStopper implements Action1 {
    public final NotesFragment fragment;

    @Override
    public final void call(Object o) {
        Boolean value = (Boolean) o;
        this.fragment.mSwipeRefreshLayout.setRefreshing(false);
    }

    public NotesRefreshStopper(NotesFragment fragment) {
        this.fragment = fragment;
    }
}
