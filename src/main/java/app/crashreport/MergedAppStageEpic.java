/*
 * Combines a set of epics into one: run starts every epic on the same actions and state and merges
 * all their outputs into a single observable through flatMap.
 */
package app.crashreport;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.yheriatovych.reductor.Cursor;

import java.util.Set;

import rx.Observable;

public final class MergedAppStageEpic implements AppStageEpic {
    public final Set<AppStageEpic> epics;

    public MergedAppStageEpic(Set<AppStageEpic> epics) {
        this.epics = epics;
    }

    /**
     * Emissions from different epics interleave in arrival order. An empty set yields an
     * observable that completes without emitting.
     */
    @Override public Observable run(Observable actions, Cursor state) {
        return Observable
                .from(epics)
                .flatMap(new EpicRunner(actions, state));
    }
}
