/*
 * Turns a leaderboard loading failure into the loadingFailed action from the epics' action
 * creator, so that onErrorReturn can emit it in place of the error.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.Leaderboard;
import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

public final class LeaderboardLoadingFailedMapper implements Func1<Throwable, Action> {

    public final Leaderboard.LeaderboardEpics epics;

    public LeaderboardLoadingFailedMapper(Leaderboard.LeaderboardEpics epics) {
        this.epics = epics;
    }

    @Override
    public final Action call(Throwable error) {
        return epics.actionsCreator.loadingFailed(error);
    }
}
