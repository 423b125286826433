/*
 * Turns each APP_CONFIG_RELOAD action into the Observable that a HubSnapshotLoader built on the
 * RpcApi returns. switchMap drops a load still running once a newer reload action arrives.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Cursor;

import com.yheriatovych.reductor.observable.Epics;

import rx.Observable;

public final class AppConfigReloadEpic implements AppStageEpic {

    public final RpcApi api;

    public AppConfigReloadEpic(RpcApi api) {
        this.api = api;
    }

    @Override
    public final Observable run(Observable actions, Cursor stateCursor) {
        return actions.filter(Epics.ofType("APP_CONFIG_RELOAD"))
                .switchMap(new HubSnapshotLoader(api));
    }
}
