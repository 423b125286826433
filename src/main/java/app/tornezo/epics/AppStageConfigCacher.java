package app.tornezo.epics;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;

import rx.Completable;
import rx.functions.Func1;

import s.n_2;

import t.a.a;

public final class AppStageConfigCacher implements Func1 {

    public final Persister persister;

    public AppStageConfigCacher(Persister persister) {
        this.persister = persister;
    }

    @Override
    public final Object call(Object o) {
        final AppStageConfig config = (AppStageConfig) o;
        // The logged time covers only the persister.save call directly above, not the Completable
        // built below.
        long startedAt = System.currentTimeMillis();
        persister.save(StorageKeys.APP_STAGE_CONFIG, config);
        a.d.a("Hub snapshot cached (time: %d ms)", System.currentTimeMillis() - startedAt);

        // This Completable wraps a second save of the same config under the same key, through
        // AppStageConfigSaveAction.
        return Completable.b(new n_2(new AppStageConfigSaveAction(persister, config)))
                .j(s.c0.a.c())
                .g()
                .l();
    }
}
