package app.attendee.profile;

import rx.functions.Action1;

import t.a.a;

/**
 * A shared stateless instance that logs leaderboard failures with a fixed message.
 */
public final class LeaderboardErrorLogger implements Action1<Throwable> {

  public static final LeaderboardErrorLogger instance = new LeaderboardErrorLogger();

  @Override
  public final void call(Throwable throwable) {
    a.d.j(throwable, "leaderboard view error", new Object[0]);
  }
}
