/*
 * Sends APP_CONFIG_UPDATED and APP_CONFIG_NOT_MODIFIED actions, selected by
 * AppConfigUpdatedFilter, to AccessGrantedMapper on the IO scheduler. The state read and disk
 * write happen off the dispatching thread, and switchMap keeps only the latest action's stream.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.persistance.Persister;
import com.yheriatovych.reductor.Store;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class AppConfigUpdateEpic implements GlobalAppEpic {
    public final Persister persister;

    @Override
    public Observable run(Observable actions, Store store) {
        return actions
                .filter(AppConfigUpdatedFilter.INSTANCE)
                .observeOn(Schedulers.io())
                .switchMap(new AccessGrantedMapper(store, persister));
    }

    public AppConfigUpdateEpic(Persister persister) {
        this.persister = persister;
    }
}
