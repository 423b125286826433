package app.tornezo.epics;

import com.brivivel.android.app.data.tornezo.AppStageEpic;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.tornezo.Cursor;

import app.util.a;

import rx.Observable;

/**
 * Each attendees reload action starts the initial config fetch, which reads state through the
 * given cursor.
 */
public final class AttendeesReloadEpic implements AppStageEpic {

    public final RpcApi api;

    @Override
    public Observable run(Observable actions, Cursor globalCursor) {
        return a
                .j0("ATTENDEES_RELOAD", actions)
                .j0(new AttendeesInitialConfigMapper(globalCursor, api));
    }

    public AttendeesReloadEpic(RpcApi api) {
        this.api = api;
    }
}
