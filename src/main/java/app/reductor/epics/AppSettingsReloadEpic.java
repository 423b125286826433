/*
 * Turns each APP_SETTINGS_RELOAD action into a hub settings fetch through HubSettingsFetchMapper,
 * which yields an updated or reloadError action. switchMap unsubscribes from a fetch still running
 * when the next reload action arrives.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Cursor;

import com.yheriatovych.reductor.observable.Epics;

import rx.Observable;

public final class AppSettingsReloadEpic implements AppStageEpic {

    public final RpcApi api;

    public AppSettingsReloadEpic(RpcApi api) {
        this.api = api;
    }

    @Override
    public final Observable run(Observable actions, Cursor stateCursor) {
        return actions.filter(Epics.ofType("APP_SETTINGS_RELOAD"))
                .switchMap(new HubSettingsFetchMapper(api));
    }
}
