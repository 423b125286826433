/*
 * Reacts to APP_CONFIG_RELOAD_ERROR actions by handing each one to AccessDeniedMapper on the IO
 * scheduler, where it may persist a denial and emit accessDenied. Because of switchMap, only the
 * stream for the latest error is kept.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.persistance.Persister;
import com.yheriatovych.reductor.Store;

import rx.Observable;

import com.yheriatovych.reductor.observable.Epics;
import rx.schedulers.Schedulers;

public final class AppConfigReloadEpic implements GlobalAppEpic {
    public final Persister persister;

    @Override
    public Observable run(Observable actions, Store store) {
        return actions.filter(Epics.ofType("APP_CONFIG_RELOAD_ERROR"))
                .observeOn(Schedulers.io())
                .switchMap(new AccessDeniedMapper(store, persister));
    }

    public AppConfigReloadEpic(Persister persister) {
        this.persister = persister;
    }
}
