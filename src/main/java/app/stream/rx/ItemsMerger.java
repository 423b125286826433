package app.stream.rx;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.providers.ItemStreamer;
import com.brivivel.android.app.utils.rx.RxUtils;

import app.util.MiscHelpers;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import s.y.a.f_2;
import s.y.a.w;

public final class ItemsMerger implements Func1 {
    public final ItemStreamer streamer;
    public final List items;

    /**
     * The input is the current List, and the extra items come from the list given at construction.
     * Both must hold Identifiable values, since getId and compareItems cast them.
     */
    @Override
    public final Object call(Object obj) {
        ItemStreamer itemStreamer = this.streamer;
        List list = this.items;
        // Extra items, without nulls; empty when none were given
        Observable extra = list == null ? f_2.l : MiscHelpers.toObservable(list).y(RxUtils.notNull);
        return Observable.l(Observable.r0(new w<>((List) obj)), extra).t(Identifiable::getId)
                .q0((first, second) -> ItemStreamer.compareItems(itemStreamer, (Identifiable) first, (Identifiable) second));
    }

    public ItemsMerger(ItemStreamer itemStreamer, List list) {
        this.streamer = itemStreamer;
        this.items = list;
    }
}
