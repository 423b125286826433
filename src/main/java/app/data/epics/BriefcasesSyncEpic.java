package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.Briefcases;
import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Store;
import com.yheriatovych.reductor.observable.Epics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Answers BRIEFCASES_SYNC: asks the server for the briefcases newer than the highest revision
 * that the last sync for the same user answered (the app's own saves are not counted: their
 * revisions pass entries that it has not fetched yet), merges them with those held (the newer of
 * two wins) and hands the result on as synced; a failure becomes syncFail.
 */
public final class BriefcasesSyncEpic implements GlobalAppEpic {
    public final RpcApi api;
    /** The highest revision that a sync answered, by the id of the profile it was for. */
    private final Map<String, String> syncedRevisions = Collections.synchronizedMap(new HashMap<>());

    public BriefcasesSyncEpic(RpcApi api) {
        this.api = api;
    }

    @Override
    public Observable run(Observable<Action> actions, Store<GlobalAppState> store) {
        return actions.filter(Epics.ofType("BRIEFCASES_SYNC"))
                .switchMap(action -> {
                    Profile profile = store.getState().userProfile().profile();
                    String user = profile == null ? null : profile.id();
                    return new BriefcaseSyncFunc(api).call(syncedRevisions.get(user))
                            .doOnNext(synced -> {
                                if (!synced.isEmpty()) {
                                    syncedRevisions.put(user, Collections.max(synced, BriefcaseRevComparator.instance).rev());
                                }
                            })
                            // merged with those held when the answer comes: a save made meanwhile stays
                            .map(synced -> new BriefcaseMergeFunc(new ArrayList<>(store.getState().briefcases().briefcases()))
                                    .call(new ArrayList<>(synced)))
                            .map(Briefcases.actionCreator::synced)
                            .onErrorResumeNext(BriefcaseSyncFailMapper.instance);
                });
    }
}
