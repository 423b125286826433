/*
 * Fetches the top attendees for each handled action and emits exactly one action. That is the
 * loaded action built from the response, or the loadingFailed action if the request or the mapping
 * fails.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.Leaderboard;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Action;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;

/**
 * Handles leaderboard list loading action.
 */
public final class LeaderboardReloadFunc implements Func1<Action, Observable<Action>> {

    public final Leaderboard.LeaderboardEpics epics;
    public final RpcApi api;

    public LeaderboardReloadFunc(Leaderboard.LeaderboardEpics epics, RpcApi api) {
        this.epics = epics;
        this.api = api;
    }

    @Override
    public final Observable<Action> call(Action action) {
        // The contents of the triggering action are ignored; only its arrival starts a new fetch.
        Single single = api.fetchTopAttendees()
                .map(new LeaderboardLoadedMapper(epics));
        LeaderboardLoadingFailedMapper onError = new LeaderboardLoadingFailedMapper(epics);
        return single.onErrorReturn(onError).toObservable();
    }
}
