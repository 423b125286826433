/*
 * Reducer step that adds one feature's item ids to an accumulating set through
 * FavoritesNotesPagerFragment.collectFeatureItems.
 */
package app.adapters.bookmarks;

import com.brivivel.android.app.fragments.bookmarks.FavoritesNotesPagerFragment;
import com.brivivel.android.app.model.features.BookmarkableFeature;

import java.util.Set;

import rx.functions.Func2;

public final class BookmarkableFeatureCollector implements Func2<Set<String>, BookmarkableFeature, Set<String>> {
    public static final BookmarkableFeatureCollector INSTANCE = new BookmarkableFeatureCollector();

    @Override
    public Set<String> call(Set<String> ids, BookmarkableFeature bookmarkableFeature) {
        FavoritesNotesPagerFragment.collectFeatureItems(ids, bookmarkableFeature);
        // The set passed in is changed and then returned, so the seed of the reduce collects the
        // ids from each feature.
        return ids;
    }
}
