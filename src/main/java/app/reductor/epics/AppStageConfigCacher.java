/*
 * Saves each selected AppStageConfig through the Persister and returns an Observable that emits
 * nothing, so the epic using it adds no actions.
 */
package app.reductor.epics;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;

import rx.Completable;
import rx.functions.Func1;

import rx.schedulers.Schedulers;
import timber.log.Timber;

public final class AppStageConfigCacher implements Func1 {

    public final Persister persister;

    public AppStageConfigCacher(Persister persister) {
        this.persister = persister;
    }

    @Override
    public final Object call(Object o) {
        final AppStageConfig config = (AppStageConfig) o;
        long startedAt = System.currentTimeMillis();
        // Saves synchronously on the caller's thread, and the logged time covers only this save.
        persister.save(StorageKeys.APP_STAGE_CONFIG, config);
        Timber.d("Hub snapshot cached (time: %d ms)", System.currentTimeMillis() - startedAt);

        // The same config is saved again on the io scheduler. onErrorComplete turns any failure of
        // that second save into plain completion.
        return Completable.fromAction((new AppStageConfigSaveAction(persister, config)))
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .toObservable();
    }
}
