/*
 * Rx mapping that gathers into one "other" group the notes whose target id is absent from a given
 * set of ids. NotesLoadFunc uses it for the "all" and "removed" views.
 */
package app.notes;

import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conftgv0vh.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import rx.functions.Func1;

public final class OtherNotesGroupFunc implements Func1 {
    public final NotesFragment notesFragment;
    public final List notes;
    public final String searchText;

    public OtherNotesGroupFunc(NotesFragment notesFragment, List list, String searchText) {
        this.notesFragment = notesFragment;
        this.notes = list;
        this.searchText = searchText;
    }

    @Override
    public final Object call(Object obj) {
        NotesFragment notesFragment = this.notesFragment;
        List list = this.notes;
        String searchText = this.searchText;
        // The incoming set is compared with each note's target id. An id present there keeps the
        // note out of this group.
        Set set = (HashSet) obj;
        Objects.requireNonNull(notesFragment);
        ArrayList arrayList = new ArrayList(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            NoteBriefcase noteBriefcase = (NoteBriefcase) it.next();
            // A note passes when its target id is absent from the set and the search text matches
            // either its text or its target. For example, target "x" with the set {"a","b"} and
            // matching text puts the note in.
            if (!set.contains(noteBriefcase.getTargetId()) && (Utils.match(searchText, noteBriefcase.attrs().text()) || Utils.match(searchText, noteBriefcase.getTarget()))) {
                // The flag is set on the note object itself, so the change is seen wherever that
                // note is shared.
                noteBriefcase.wasFeatureRemoved = true;
                arrayList.add(noteBriefcase);
            }
        }
        // Returning null instead of an empty group lets the caller's notNull filter drop it.
        // Otherwise the group is titled with the R.string.other text.
        return arrayList.isEmpty() ? null : NotesFragment.NoteGroup.create(notesFragment.getString(R.string.other), arrayList);
    }
}
