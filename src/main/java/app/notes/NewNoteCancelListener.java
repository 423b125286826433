/*
 * Dialog button listener for the new-note screen. Pressing the button finishes the fragment's
 * whole hosting activity, not only the dialog or the fragment.
 */
package app.notes;

import android.content.DialogInterface;

import com.brivivel.android.app.fragments.note.NewNoteFragment;

public final class NewNoteCancelListener implements DialogInterface.OnClickListener {
    public final NewNoteFragment newNoteFragment;

    public NewNoteCancelListener(NewNoteFragment newNoteFragment) {
        this.newNoteFragment = newNoteFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.newNoteFragment.getBaseActivity().finish();
    }
}
