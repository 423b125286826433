/*
 * Dialog dismiss listener that closes the new-note fragment whenever the dialog goes away.
 * NewNoteErrorAction attaches it to its error report so that the fragment does not stay open.
 */
package app.notes;

import android.content.DialogInterface;

import com.brivivel.android.app.fragments.note.NewNoteFragment;

public final class NewNoteDismissListener implements DialogInterface.OnDismissListener {
    public final NewNoteFragment newNoteFragment;

    public NewNoteDismissListener(NewNoteFragment newNoteFragment) {
        this.newNoteFragment = newNoteFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.newNoteFragment.closeFragment();
    }
}
