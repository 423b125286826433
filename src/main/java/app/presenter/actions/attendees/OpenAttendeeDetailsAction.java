/*
 * Asks a leaderboard view to open the details of one leaderboard attendee.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.model.attendee.LeaderboardAttendee;
import com.brivivel.android.app.mvp.attendees.LeaderboardPresenter;

import rx.functions.Action1;

public final class OpenAttendeeDetailsAction implements Action1<LeaderboardPresenter.View> {

    public final LeaderboardAttendee attendee;

    public OpenAttendeeDetailsAction(LeaderboardAttendee attendee) {
        this.attendee = attendee;
    }

    @Override
    public void call(LeaderboardPresenter.View view) {
        // Only the attendee's id is handed to the view, not the attendee object.
        view.openAttendeeDetails(attendee.id());
    }
}
