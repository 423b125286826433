/*
 * Flattens a Streamable into an Observable that emits each element of getItems() one by one, in
 * iteration order.
 */
package app.stream.rx;

import com.brivivel.android.app.data.Streamable;

import rx.Observable;
import rx.functions.Func1;

public final class StreamableItemsExtractor implements Func1 {
    public static final StreamableItemsExtractor INSTANCE = new StreamableItemsExtractor();

    @Override
    public final Object call(Object streamable) {
        return Observable.from(((Streamable) streamable).getItems());
    }
}
