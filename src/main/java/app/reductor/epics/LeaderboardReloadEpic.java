/*
 * Turns each leaderboard reload action into a top attendees fetch, whose list or failure comes
 * back as a loaded or loading failed action from the given epics.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.data.reductor.Leaderboard;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Cursor;

import com.yheriatovych.reductor.observable.Epics;

import rx.Observable;

/**
 * Handles leaderboard reload actions by fetching the top attendees again through the given api and
 * epics.
 */
public final class LeaderboardReloadEpic implements AppStageEpic {

    public final RpcApi api;

    public final Leaderboard.LeaderboardEpics epics;

    @Override
    public Observable run(Observable actions, Cursor appStageCursor) {
        // switchMap drops a pending fetch when another reload arrives, so only the newest reload's
        // result is emitted.
        return actions.filter(Epics.ofType("LEADERBOARD_RELOAD")).switchMap(new LeaderboardReloadFunc(epics, api));
    }

    public LeaderboardReloadEpic(Leaderboard.LeaderboardEpics epics, RpcApi api) {
        this.epics = epics;
        this.api = api;
    }
}
