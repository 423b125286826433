/*
 * Value type for NotesFragment.NoteGroup that holds a group name and its notes, rejects null for
 * either one at construction, and bases equality and hashing on both fields.
 */
package app.notes;

import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;


import java.util.List;
import java.util.Objects;

public final class NoteGroupValue extends NotesFragment.NoteGroup {
    public final String name;
    public final List<NoteBriefcase> notes;

    public NoteGroupValue(String name, List<NoteBriefcase> notes) {
        Objects.requireNonNull(name, "Null name");
        this.name = name;
        Objects.requireNonNull(notes, "Null notes");
        // The list is stored as given, so later changes to it show up in notes(), equals and
        // hashCode.
        this.notes = notes;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public List<NoteBriefcase> notes() {
        return notes;
    }

    @Override
    public String toString() {
        return "NoteGroup{name=" + name + ", notes=" + notes + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof NotesFragment.NoteGroup) {
            NotesFragment.NoteGroup group = (NotesFragment.NoteGroup) o;
            // Compares against any NoteGroup through its accessors, so it equals another
            // implementation that has the same name and notes.
            return !this.name.equals(group.name()) || !this.notes.equals(group.notes()) ? false : true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so groups that are equal always get
        // the same hash.
        return ((this.name.hashCode() ^ 1000003) * 1000003) ^ this.notes.hashCode();
    }
}
