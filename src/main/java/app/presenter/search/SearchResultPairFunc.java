/*
 * Attaches the query given at construction to each result list, producing Pair(results, query) for
 * the routing step.
 */
package app.presenter.search;

import android.util.Pair;

import java.util.List;

import rx.functions.Func1;

public final class SearchResultPairFunc implements Func1 {
    public final String query;

    @Override
    public final Object call(Object obj) {
        return Pair.create((List) obj, query);
    }

    public SearchResultPairFunc(String query) {
        this.query = query;
    }
}
