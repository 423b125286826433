/*
 * Logs a failed briefcase sync and replaces the error with a single sync-fail action.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.Briefcases;
import com.yheriatovych.reductor.Action;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public final class BriefcaseSyncFailMapper implements Func1<Throwable, Observable<Action>> {

    public static final BriefcaseSyncFailMapper instance = new BriefcaseSyncFailMapper();

    @Override
    public Observable<Action> call(Throwable error) {
        Timber.e(error, "failed to sync briefcases");
        // Returning a one-item stream lets the pipeline emit syncFail and complete instead of
        // ending in an error.
        return Observable.just(Briefcases.actionCreator.syncFail());
    }
}
