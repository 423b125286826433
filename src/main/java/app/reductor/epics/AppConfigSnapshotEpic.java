package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Caches the app stage config picked from the stage state by AppConfigSelector, passing it to
 * AppStageConfigCacher.
 */
public final class AppConfigSnapshotEpic implements AppStageEpic {

    public final Persister persister;

    public AppConfigSnapshotEpic(Persister persister) {
        this.persister = persister;
    }

    @Override
    public final Observable run(Observable actions, Cursor stateCursor) {
        // asObservable sits inside a lambda, so run itself never reads the cursor. The 200 ms here
        // runs on the main thread, not on the io scheduler used elsewhere.
        return Observable.defer(() -> RxUtils.asObservable(stateCursor))
                .delay(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(AppConfigSelector.INSTANCE)
                .filter(RxUtils.notNull)
                .distinctUntilChanged()
                .switchMap(new AppStageConfigCacher(persister));
    }
}
