/*
 * Stateless Rx predicate, shared as one instance, that keeps only features which are
 * BookmarkableFeature. A null input yields false because instanceof fails on null.
 */
package app.notes;

import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.base.Feature;

import rx.functions.Func1;

public final class BookmarkableFeatureFilter implements Func1 {
    public static final BookmarkableFeatureFilter INSTANCE = new BookmarkableFeatureFilter();

    @Override
    public final Object call(Object obj) {
        return Boolean.valueOf(((Feature) obj) instanceof BookmarkableFeature);
    }
}
