/*
 * Reads cached data once per subscription through AttendeesCacheLoader, off the caller's thread,
 * and emits it only when it is not null. A failure of the load is handed to EmptySetOnError, and
 * the stream continues with what that returns.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;

import rx.Observable;

import rx.schedulers.Schedulers;

public final class CachedStageLoadEpic implements AppStageEpic {

    public final Persister persister;

    public CachedStageLoadEpic(Persister persister) {
        this.persister = persister;
    }

    /**
     * actions and stateCursor are unused, so the output depends only on what AttendeesCacheLoader
     * reads through the persister.
     */
    @Override
    public final Observable run(Observable actions, Cursor stateCursor) {
        // fromCallable defers the load until subscription, and subscribeOn moves it onto the io
        // scheduler.
        return Observable.fromCallable(new AttendeesCacheLoader(persister))
                .filter(RxUtils.notNull)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(EmptySetOnError.INSTANCE);
    }
}
