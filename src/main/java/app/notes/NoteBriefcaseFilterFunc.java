/*
 * Rx predicate that chooses which note briefcases the notes list shows for the fragment's current
 * target and event.
 */
package app.notes;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;

import java.util.Objects;

import rx.functions.Func1;

public final class NoteBriefcaseFilterFunc implements Func1 {
    public final NotesFragment notesFragment;

    public NoteBriefcaseFilterFunc(NotesFragment notesFragment) {
        this.notesFragment = notesFragment;
    }

    @Override
    public final Object call(Object obj) {
        NotesFragment notesFragment = this.notesFragment;
        NoteBriefcase noteBriefcase = (NoteBriefcase) obj;
        Objects.requireNonNull(notesFragment);
        // Hidden notes and notes without a target are dropped at once.
        if (!noteBriefcase.isBriefcaseHidden() && noteBriefcase.getTarget() != null) {
            Identifiable identifiable = notesFragment.target;
            // With no fragment target, every target passes; otherwise the target ids must match.
            // In both cases the note's event id must equal mBriefcaseEventId. For example, a null
            // target and event "e1" keep every visible note of "e1".
            if ((identifiable == null || identifiable.getId().equals(noteBriefcase.getTargetId())) && notesFragment.mBriefcaseEventId.equals(noteBriefcase.getEventId())) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }
}
