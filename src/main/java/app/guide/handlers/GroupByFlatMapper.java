/*
 * Stateless flatMap function for grouped streams: each group is collected into a single list, and
 * that list is mapped by GroupedMapPairFunc, which is given the group itself.
 */
package app.guide.handlers;

import rx.functions.Func1;
import rx.observables.GroupedObservable;

public final class GroupByFlatMapper implements Func1 {
    public static final GroupByFlatMapper INSTANCE = new GroupByFlatMapper();

    @Override
    public Object call(Object group) {
        GroupedObservable observable = (GroupedObservable) group;
        return observable.toList().map(new GroupedMapPairFunc(observable));
    }
}
