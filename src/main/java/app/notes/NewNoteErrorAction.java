/*
 * Rx error action for the new-note screen. It reports the failure to the user and closes the
 * fragment once that report is dismissed.
 */
package app.notes;

import com.brivivel.android.app.fragments.note.NewNoteFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

public final class NewNoteErrorAction implements Action1 {
    public final NewNoteFragment newNoteFragment;

    public NewNoteErrorAction(NewNoteFragment newNoteFragment) {
        this.newNoteFragment = newNoteFragment;
    }

    @Override
    public final void call(Object obj) {
        NewNoteFragment newNoteFragment = this.newNoteFragment;
        Throwable error = (Throwable) obj;
        // Utils.userError receives the localized message for the user, a fixed log text, and the
        // dismiss listener that closes the fragment.
        Utils.userError(newNoteFragment.getContext(), error, newNoteFragment.getString(R.string.cant_open_note_editing_screen), "Unable to find note's target", new NewNoteDismissListener(newNoteFragment));
    }
}
