/*
 * Writes hub settings to the Persister as a side effect of the action stream and feeds nothing
 * back into the store.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.persistance.Persister;
import com.yheriatovych.reductor.Cursor;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import com.yheriatovych.reductor.observable.Epics;
import rx.schedulers.Schedulers;

/**
 * Saves hub settings through HubSettingsCacheSaver for APP_SETTINGS_UPDATED actions, then maps
 * each one to EmptyResultMapper's Observable.empty().
 */
public final class AppSettingsUpdatedEpic implements AppStageEpic {

    public final Persister persister;

    public AppSettingsUpdatedEpic(Persister persister) {
        this.persister = persister;
    }

    @Override
    public final Observable run(Observable actions, Cursor stateCursor) {
        // Debouncing on the io scheduler keeps only the last action of a burst whose actions
        // arrive less than 5 ms apart. The saver then runs once per burst, on an io thread.
        return actions.filter(Epics.ofType("APP_SETTINGS_UPDATED"))
                .debounce(5, TimeUnit.MILLISECONDS, Schedulers.io())
                .doOnNext(new HubSettingsCacheSaver(persister))
                .switchMap(EmptyResultMapper.INSTANCE);
    }
}
