/*
 * Maps a Streamable to a stream built by Observable.from from its getItems result; one shared
 * instance serves all calls.
 */
package app.rx.util;

import com.brivivel.android.app.data.Streamable;

import rx.Observable;
import rx.functions.Func1;

public final class StreamableItemsFunc implements Func1<Streamable, Observable<?>> {
    public static final StreamableItemsFunc INSTANCE = new StreamableItemsFunc();

    @Override
    public Observable<?> call(Streamable streamable) {
        return Observable.from(streamable.getItems());
    }
}
