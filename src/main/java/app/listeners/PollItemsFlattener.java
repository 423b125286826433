/*
 * Shared function that turns a poll list response into an Observable that emits each of its items
 * in turn.
 */
package app.listeners;

import com.brivivel.android.app.model.PollsListResponse;

import rx.Observable;
import rx.functions.Func1;

public final class PollItemsFlattener implements Func1 {
    public static final PollItemsFlattener INSTANCE = new PollItemsFlattener();
    @Override
    public final Object call(Object r) {
        return Observable.from(((PollsListResponse) r).getItems());
    }
}
