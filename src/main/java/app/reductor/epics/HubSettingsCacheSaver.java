/*
 * Side effect that stores the hub settings carried as the action's first value under
 * StorageKeys.HUB_SETTINGS, then logs them at debug level.
 */
package app.reductor.epics;

import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.yheriatovych.reductor.Action;

import rx.functions.Action1;

import timber.log.Timber;

public final class HubSettingsCacheSaver implements Action1<Action> {

    public final Persister persister;

    @Override
    public void call(Action action) {
        // A first value that is not HubSettings throws ClassCastException before anything is
        // saved.
        HubSettings settings = (HubSettings) action.values[0];
        persister.save(StorageKeys.HUB_SETTINGS, settings);
        Timber.d("App settings cached: %s", new Object[]{settings});
    }

    public HubSettingsCacheSaver(Persister persister) {
        this.persister = persister;
    }
}
