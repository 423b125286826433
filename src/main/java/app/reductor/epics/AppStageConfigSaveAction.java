/*
 * A deferred Action0 that saves a fixed AppStageConfig under StorageKeys.APP_STAGE_CONFIG when
 * called. It lets a Completable run the save on whatever scheduler it subscribes on.
 */
package app.reductor.epics;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;

import rx.functions.Action0;

public final class AppStageConfigSaveAction implements Action0 {

    public final Persister persister;
    public final AppStageConfig config;

    public AppStageConfigSaveAction(Persister persister, AppStageConfig config) {
        this.persister = persister;
        this.config = config;
    }

    @Override
    public final void call() {
        persister.save(StorageKeys.APP_STAGE_CONFIG, config);
    }
}
