package com.brivivel.android.app.fragments.note;

import android.content.Context;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.fragments.base.BaseAppFragment;

/**
 * Placeholder for the new-note screen of a bookmarkable item, so that the attendee profile (and
 * with it the timeline) compiles until the notes screens are written (P11, helper p11): their
 * class replaces this one on merge.
 */
public class NewNoteFragment extends BaseAppFragment {

    public static NewNoteFragment newInstanceCreateNote(Context context, Bookmarkable bookmarkable) {
        return new NewNoteFragment();
    }
}
