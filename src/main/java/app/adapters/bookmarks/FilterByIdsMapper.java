/*
 * Given a set of ids, maps the stored observable's id lists to counts of entries missing from that
 * set, using UnmatchedCountFunc.
 */
package app.adapters.bookmarks;

import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

public final class FilterByIdsMapper implements Func1<Set<String>, Observable<Integer>> {
    public final Observable observable;

    public FilterByIdsMapper(Observable observable) {
        this.observable = observable;
    }

    @Override
    public Observable<Integer> call(Set<String> ids) {
        // Each set of ids gets its own newly mapped stream.
        return observable
                .map(new UnmatchedCountFunc(ids));
    }
}
