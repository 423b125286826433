/*
 * Two-argument Rx reducer that folds BookmarkableFeature items into a HashSet: each call passes
 * the accumulated set and one feature to the fragment's collectBookmarkableFeature.
 */
package app.notes;

import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.model.features.BookmarkableFeature;

import java.util.HashSet;

import rx.functions.Func2;

public final class BookmarkSetCollector implements Func2 {
    public final NotesFragment fragment;

    public BookmarkSetCollector(NotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object o, Object o1) {
        HashSet set = (HashSet) o;
        this.fragment.collectBookmarkableFeature(set, (BookmarkableFeature) o1);
        // Returns the same set instance, which becomes the accumulator for the next item.
        return set;
    }
}
