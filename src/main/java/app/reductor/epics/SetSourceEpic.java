/*
 * Merges a set of epics into one by emitting each item of the set and running it through
 * GlobalEpicRunner with the shared action stream and store.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.yheriatovych.reductor.Store;

import java.util.Set;

import rx.Observable;

public final class SetSourceEpic implements GlobalAppEpic {
    public final Set items;

    public SetSourceEpic(final Set items) {
        this.items = items;
    }

    @Override
    public Observable run(final Observable actionsSource,
                          final Store store) {
        // flatMap subscribes to every runner at once and merges their outputs, so their actions
        // interleave in one stream.
        return Observable.from(items)
                .flatMap(new GlobalEpicRunner(actionsSource, store));
    }
}
