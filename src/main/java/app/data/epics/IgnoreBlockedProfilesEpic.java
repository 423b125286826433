/*
 * Hands each IGNORE_BLOCKED_PROFILES action to a ChatBlocksMapper built with the current store,
 * which runs the block for the matching conversations. With switchMap, a new such action cancels
 * the conversation stream still running for the previous one.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.ChatBlocks;
import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.yheriatovych.reductor.Store;

import rx.Observable;
import com.yheriatovych.reductor.observable.Epics;

public final class IgnoreBlockedProfilesEpic implements GlobalAppEpic {
    public final ChatBlocks.Epics epics;

    @Override
    public Observable run(Observable observable, Store store) {
        return observable.filter(Epics.ofType("IGNORE_BLOCKED_PROFILES")).switchMap(new ChatBlocksMapper(this.epics, store));
    }

    public IgnoreBlockedProfilesEpic(ChatBlocks.Epics epics) {
        this.epics = epics;
    }
}
