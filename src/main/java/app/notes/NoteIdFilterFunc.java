/*
 * Rx predicate used by NoteBriefcaseListFunc to pick one note. It is true only for the briefcase
 * whose id equals the fragment's noteId.
 */
package app.notes;

import com.brivivel.android.app.fragments.note.ViewNoteFragment;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;

import java.util.Objects;

import rx.functions.Func1;

public final class NoteIdFilterFunc implements Func1 {
    public final ViewNoteFragment viewNoteFragment;

    public NoteIdFilterFunc(ViewNoteFragment viewNoteFragment) {
        this.viewNoteFragment = viewNoteFragment;
    }

    @Override
    public final Object call(Object obj) {
        ViewNoteFragment viewNoteFragment = this.viewNoteFragment;
        Briefcase briefcase = (NoteBriefcase) obj;
        Objects.requireNonNull(viewNoteFragment);
        // The fragment's noteId is read on each call, so a change between calls affects later
        // matches. The input must be a NoteBriefcase or the cast fails.
        return Boolean.valueOf(briefcase.id().equals(viewNoteFragment.noteId));
    }
}
