/*
 * Predicate that keeps items Utils.match reports as matching the query stored at construction; the
 * matching rule itself is in Utils.
 */
package app.rx.util;

import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Func1;

public final class SearchFilterFunc implements Func1<SearchableItem, Boolean> {
    public final String query;

    public SearchFilterFunc(String query) {
        this.query = query;
    }

    @Override
    public Boolean call(SearchableItem searchableItem) {
        return Utils.match(query, searchableItem);
    }
}
