/*
 * Rx mapping that finds, in a list of briefcases, the note that the view-note fragment is showing.
 */
package app.notes;

import com.brivivel.android.app.fragments.note.ViewNoteFragment;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;

import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.functions.Func1;


public final class NoteBriefcaseListFunc implements Func1 {
    public final ViewNoteFragment viewNoteFragment;

    public NoteBriefcaseListFunc(ViewNoteFragment viewNoteFragment) {
        this.viewNoteFragment = viewNoteFragment;
    }

    @Override
    public final Object call(Object obj) {
        ViewNoteFragment viewNoteFragment = this.viewNoteFragment;
        List list = (List) obj;
        Objects.requireNonNull(viewNoteFragment);
        // Non-note items are skipped, and first emits the first note whose id equals the
        // fragment's noteId. If no note matches, first signals a NoSuchElementException instead of
        // completing empty.
        return Observable.from(list).ofType(NoteBriefcase.class).first(new NoteIdFilterFunc(viewNoteFragment));
    }
}
