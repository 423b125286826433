/*
 * Passes each string it receives to the mentions presenter's loadAttendee, one call per value; a
 * value that is not a String makes the cast throw.
 */
package app.listeners;

import com.brivivel.android.app.fragments.MentionsFragment;

import rx.functions.Action1;

public final class MentionsLoadAction implements Action1 {
    public final MentionsFragment fragment;

    public MentionsLoadAction(MentionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object it) {
        fragment.presenter.loadAttendee((String) it);
    }
}
