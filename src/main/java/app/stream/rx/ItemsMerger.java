/*
 * Merges an incoming item list with an optional fixed list of extra items into one sorted list,
 * emitted by the returned Observable.
 */
package app.stream.rx;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.providers.ItemStreamer;
import com.brivivel.android.app.utils.rx.RxUtils;


import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class ItemsMerger implements Func1 {
    public final ItemStreamer streamer;
    public final List items;

    @Override
    public final Object call(Object obj) {
        ItemStreamer itemStreamer = this.streamer;
        List list = this.items;
        // Extra items, without nulls; empty when none were given
        Observable extra = list == null ? Observable.empty() : Observable.from(list).filter(RxUtils.notNull);
        // Incoming items come first in concat, so when an extra item has the same getId(),
        // distinct keeps the incoming one. The order comes from ItemStreamer.compare with the held
        // streamer.
        return Observable.concat(Observable.from((List) obj), extra).distinct(item -> ((Identifiable) item).getId())
                .toSortedList((first, second) -> ItemStreamer.compare(itemStreamer, (Identifiable) first, (Identifiable) second));
    }

    public ItemsMerger(ItemStreamer itemStreamer, List list) {
        this.streamer = itemStreamer;
        this.items = list;
    }
}
