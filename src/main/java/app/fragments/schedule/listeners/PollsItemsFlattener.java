/*
 * Shared Rx mapping that turns a polls list response into an observable emitting each of its items
 * one by one, in list order.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.model.PollsListResponse;

import rx.Observable;
import rx.functions.Func1;

public final class PollsItemsFlattener implements Func1 {
    public static final PollsItemsFlattener INSTANCE = new PollsItemsFlattener();

    @Override
    public final Object call(Object listResponse) {
        return Observable.from(((PollsListResponse) listResponse).getItems());
    }
}
