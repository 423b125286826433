package app.attendee.profile;

import com.brivivel.android.app.model.attendee.LeaderboardAttendee;
import com.brivivel.android.app.utils.Triple;

import rx.functions.Func1;

/**
 * Maps a leaderboard entry to (true, position, score), the triple shape ScorePlaceUpdater reads.
 */
public final class LeaderboardTripleMapper implements Func1<LeaderboardAttendee, Triple<Boolean, Integer, Integer>> {

  public static final LeaderboardTripleMapper instance = new LeaderboardTripleMapper();

  @Override
  public final Triple<Boolean, Integer, Integer> call(LeaderboardAttendee leaderboardAttendee) {
    int score = leaderboardAttendee.score();
    // Order matters: second is position and third is score. For example, place 2 with 40 points
    // gives (true, 2, 40).
    return Triple.create(true, leaderboardAttendee.leaderboardPosition(), score);
  }
}
