/*
 * Reports whether an attendee id appears among a leaderboard state's items, for use when combining
 * an id with leaderboard states.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.data.reductor.Leaderboard;
import com.brivivel.android.app.model.attendee.LeaderboardAttendee;

import java.util.List;

import rx.functions.Func2;

public final class LeaderboardContainsFunc implements Func2<String, Leaderboard.State, Boolean> {

    public final static LeaderboardContainsFunc INSTANCE = new LeaderboardContainsFunc();

    @Override
    public Boolean call(String leaderboardAttendeeId, Leaderboard.State tLeaderboardState) {

        // A null id returns false without reading the state.
        if (leaderboardAttendeeId != null) {
            List<LeaderboardAttendee> leaderboardAttendees = tLeaderboardState.items();
            for (LeaderboardAttendee attendee : leaderboardAttendees) {
                // A linear scan that stops at the first match; for example, id "a" against items
                // with ids "b" and "a" returns true on the second item.
                if (attendee.getId().equals(leaderboardAttendeeId)) {
                    return true;
                }
            }
        }

        return false;
    }
}
