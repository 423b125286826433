package com.brivivel.android.app.fragments.note;

import android.content.Context;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.fragments.base.BaseAppFragment;

/**
 * Placeholder for the notes list of a bookmarkable item, so that the attendee profile (and with it
 * the timeline) compiles until the notes screens are written (P11, helper p11): their class
 * replaces this one on merge.
 */
public class NotesFragment extends BaseAppFragment {

    public static NotesFragment newInstance(Context context, Bookmarkable bookmarkable) {
        return new NotesFragment();
    }
}
