/*
 * Passes a leaderboard row emitted by a click stream to the leaderboard fragment's presenter.
 */
package app.adapters.attendees;

import com.brivivel.android.app.fragments.attendees.LeaderboardFragment;
import com.brivivel.android.app.model.attendee.LeaderboardAttendee;

import rx.functions.Action1;

public final class LeaderboardItemClickAction implements Action1 {

    public final LeaderboardFragment fragment;

    public LeaderboardItemClickAction(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object obj) {
        // The cast assumes the stream emits LeaderboardAttendee values. The presenter decides what
        // the click does.
        fragment.presenter.onItemClicked((LeaderboardAttendee) obj);
    }
}
