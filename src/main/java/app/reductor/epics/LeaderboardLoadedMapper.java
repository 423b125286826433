/*
 * Turns a successful leaderboard list response into the loaded action made by the given epics'
 * action creator, passing on the response's items.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.Leaderboard;
import com.brivivel.android.app.model.ListResponse;
import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

public final class LeaderboardLoadedMapper implements Func1<ListResponse, Action> {

    public final Leaderboard.LeaderboardEpics epics;

    public LeaderboardLoadedMapper(Leaderboard.LeaderboardEpics epics) {
        this.epics = epics;
    }

    @Override
    public final Action call(ListResponse response) {
        return epics.actionsCreator.loaded(response.items);
    }
}
