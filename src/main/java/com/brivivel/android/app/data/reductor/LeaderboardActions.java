/*
 * Declares the three leaderboard actions. Leaderboard.LeaderboardReducer matches these type
 * strings and reads the item list or error each one carries as value 0.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.attendee.LeaderboardAttendee;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.annotations.ActionCreator;

import java.util.List;

/**
 * Actions of the leaderboard (the attendees with the most points).
 */
@ActionCreator
public interface LeaderboardActions {

    @ActionCreator.Action("LEADERBOARD_RELOAD")
    Action reload();

    @ActionCreator.Action("LEADERBOARD_LOADED")
    Action loaded(List<LeaderboardAttendee> items);

    @ActionCreator.Action("LEADERBOARD_LOADING_FAILED")
    Action loadingFailed(Throwable error);
}
