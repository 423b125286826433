package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.ChatBlocks;
import com.github.andrewoma.dexx.collection.Maps;
import com.yheriatovych.reductor.Action;

import rx.Observable;
import rx.functions.Func1;


/**
 * Ignores the incoming action and resets ignored/blocked profiles to an empty map;
 * ClearDelayEpic relies on this.
 */
public final class IgnoredProfilesUpdatedMapper implements Func1<Action, Observable<Action>> {
    public static final IgnoredProfilesUpdatedMapper instance = new IgnoredProfilesUpdatedMapper();

    @Override
    public Observable<Action> call(Action action) {
        return Observable.just(ChatBlocks.actions.ignoredBlockedProfilesUpdated(Maps.of()));
    }
}
