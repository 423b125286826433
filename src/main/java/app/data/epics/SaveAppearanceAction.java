/*
 * Deferred write of one appearance cache under the APP_APPEARANCE storage key. Nothing is saved
 * until call runs, which AppearanceSaveMapper schedules on the IO scheduler.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;

import rx.functions.Action0;

public final class SaveAppearanceAction implements Action0 {
    public final Persister persister;
    public final AppearanceSettings.Cache cache;

    @Override
    public void call() {
        persister.save(StorageKeys.APP_APPEARANCE, cache);
    }

    public SaveAppearanceAction(Persister persister, AppearanceSettings.Cache cache) {
        this.persister = persister;
        this.cache = cache;
    }
}
