/*
 * Applies a search filter to the stream only when a query is given; a null query returns the
 * stream unfiltered.
 */
package app.rx.util;

import rx.Observable;
import rx.functions.Func2;

public final class SearchQueryFilterFunc implements Func2<String, Observable, Observable> {
    public static final SearchQueryFilterFunc INSTANCE = new SearchQueryFilterFunc();

    @Override
    public Observable call(String query, Observable observable) {
        return query != null ? observable.filter(new SearchFilterFunc(query)) : observable;
    }
}
