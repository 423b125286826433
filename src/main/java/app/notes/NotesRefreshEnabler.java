/*
 * Rx action that enables the notes fragment's swipe-to-refresh control each time a Profile
 * arrives; the profile's contents are not read.
 */
package app.notes;

import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.model.profile.Profile;

import rx.functions.Action1;

public final class NotesRefreshEnabler implements Action1 {
    public final NotesFragment fragment;

    @Override
    public final void call(Object o) {
        Profile profile = (Profile) o;
        this.fragment.mSwipeRefreshLayout.setEnabled(true);
    }

    public NotesRefreshEnabler(NotesFragment fragment) {
        this.fragment = fragment;
    }
}
