/*
 * Rx function that turns a list into an Observable emitting one sorted List: it keeps only
 * NoteBriefcase items, filters them through a NoteBriefcaseFilterFunc bound to the fragment, and
 * sorts them newest first.
 */
package app.notes;

import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;

import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.functions.Func1;


public final class NotesBriefcaseLoader implements Func1 {
    public final NotesFragment fragment;

    @Override
    public final Object call(Object o) {
        NotesFragment fragment = this.fragment;
        List list = (List) o;
        // A null fragment throws NullPointerException here, before the pipeline is built.
        Objects.requireNonNull(fragment);
        return Observable.from(list).ofType(NoteBriefcase.class).filter(new NoteBriefcaseFilterFunc(fragment)).toSortedList(NoteTimestampComparator.instance);
    }

    public NotesBriefcaseLoader(NotesFragment fragment) {
        this.fragment = fragment;
    }
}
