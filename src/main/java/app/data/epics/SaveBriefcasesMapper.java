/*
 * Persists a list of briefcases by running SaveBriefcasesAction on the IO scheduler. Write
 * failures are swallowed, and the returned stream completes without emitting, so it never produces
 * an action.
 */
package app.data.epics;

import com.brivivel.android.app.persistance.Persister;

import java.util.List;

import rx.Completable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class SaveBriefcasesMapper implements Func1 {
    public final Persister persister;

    @Override
    public Object call(Object o) {
        List briefcases = (List) o;
        return Completable.fromAction((new SaveBriefcasesAction(persister, briefcases)))
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .toObservable();
    }

    public SaveBriefcasesMapper(Persister persister) {
        this.persister = persister;
    }
}
