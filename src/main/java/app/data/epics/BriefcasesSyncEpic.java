package app.data.epics;

import com.brivivel.android.app.data.tornezo.meta.Briefcases;
import com.brivivel.android.app.data.tornezo.meta.GlobalAppEpic;
import com.brivivel.android.app.data.tornezo.meta.GlobalAppState;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.tornezo.Action;
import com.yheriatovych.tornezo.Store;
import com.yheriatovych.tornezo.observable.Epics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * Answers BRIEFCASES_SYNC: asks the server for the briefcases newer than the highest revision
 * held, merges them with those held (the newer of two wins) and hands the result on as synced; a
 * failure becomes syncFail.
 */
public final class BriefcasesSyncEpic implements GlobalAppEpic {
    public final RpcApi api;

    public BriefcasesSyncEpic(RpcApi api) {
        this.api = api;
    }

    @Override
    public Observable run(Observable<Action> actions, Store<GlobalAppState> store) {
        return actions.filter(Epics.ofType("BRIEFCASES_SYNC"))
                .switchMap(action -> {
                    List<Briefcase> held = new ArrayList<>(store.getState().briefcases().briefcases());
                    List<Briefcase> saved = new ArrayList<>();
                    for (Briefcase briefcase : held) {
                        if (briefcase.rev() != null) {
                            saved.add(briefcase);
                        }
                    }
                    String revision = saved.isEmpty() ? null
                            : Collections.max(saved, BriefcaseRevComparator.instance).rev();
                    return new BriefcaseSyncFunc(api).call(revision)
                            .map(synced -> new BriefcaseMergeFunc(held).call(new ArrayList<>(synced)))
                            .map(Briefcases.actionCreator::synced)
                            .onErrorResumeNext(BriefcaseSyncFailMapper.instance);
                });
    }
}
