/*
 * Takes items from the end of a list until the required number have passed the optional filter, or
 * every item when the filter is null. It emits them in reverse order, wrapped in Observable.just.
 */
package app.stream.rx;

import com.brivivel.android.app.data.Identifiable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class LastNItemsSelector implements Func1 {
    public final int count;
    public final Func1 filter;

    @Override
    public final Object call(Object items) {
        int count = this.count;
        Func1 filter = this.filter;
        List list = (List) items;
        List arrayList = new ArrayList(count);
        int matched = 0;
        // Walk from the end until enough items pass the filter
        for (int size = list.size() - 1; size >= 0; size--) {
            Identifiable identifiable = (Identifiable) list.get(size);
            arrayList.add(identifiable);
            if (filter == null || ((Boolean) filter.call(identifiable)).booleanValue()) {
                matched++;
            }
            if (matched == count) {
                break;
            }
        }
        return Observable.just(arrayList);
    }

    public LastNItemsSelector(int count, Func1 filter) {
        this.count = count;
        this.filter = filter;
    }
}
