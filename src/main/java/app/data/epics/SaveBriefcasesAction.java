/*
 * Deferred write of a briefcase list under the BRIEFCASES storage key, performed only when call
 * runs; SaveBriefcasesMapper schedules that on the IO scheduler.
 */
package app.data.epics;

import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;

import java.util.List;

import rx.functions.Action0;

public final class SaveBriefcasesAction implements Action0 {
    public final Persister persister;
    public final List briefcases;

    @Override
    public void call() {
        persister.save(StorageKeys.BRIEFCASES, briefcases);
    }

    public SaveBriefcasesAction(Persister persister, List briefcases) {
        this.persister = persister;
        this.briefcases = briefcases;
    }
}
