/*
 * Persists appearance settings whenever they change, watching store state instead of the action
 * stream. Each state is delayed 200 ms on the Android main thread and reduced to its appearance
 * settings. States without data are dropped and repeats are suppressed before AppearanceSaveMapper
 * writes them. The resulting stream emits no actions.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Store;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class AppearanceSaveEpic implements GlobalAppEpic {
    public final Persister persister;

    @Override
    public Observable run(Observable actions, Store store) {
        return RxUtils.asObservable((Store<GlobalAppState>) store)
                .delay(200L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(GlobalAppState::appearanceSettings)
                .filter(AppearanceSettings.State::hasData)
                .distinctUntilChanged()
                .switchMap(new AppearanceSaveMapper(persister));
    }

    public AppearanceSaveEpic(Persister persister) {
        this.persister = persister;
    }
}
