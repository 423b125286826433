/*
 * Stateless mapper, shared through INSTANCE, that turns a list of blocked ids into one
 * blacklistUpdated action after converting the list with IndexedLists.copyOf. It emits exactly one
 * action and completes.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.ChatBlocks;
import com.yheriatovych.reductor.Action;

import java.util.List;

import rx.functions.Func1;
import com.github.andrewoma.dexx.collection.IndexedLists;

import rx.Observable;

public final class BlacklistUpdatedMapper implements Func1 {
    public static final BlacklistUpdatedMapper INSTANCE = new BlacklistUpdatedMapper();

    @Override
    public Object call(Object o) {
        List blacklist = (List) o;
        Action action = ChatBlocks.actions.blacklistUpdated(IndexedLists.copyOf(blacklist));
        return Observable.just(action);
    }
}
