/*
 * Logs leaderboard stream errors as a Timber warning with the throwable attached and does nothing
 * else.
 */
package app.attendee.profile;

import rx.functions.Action1;

import timber.log.Timber;

public final class LeaderboardErrorLogger implements Action1<Throwable> {

  public static final LeaderboardErrorLogger instance = new LeaderboardErrorLogger();

  @Override
  public final void call(Throwable throwable) {
    Timber.w(throwable, "leaderboard view error", new Object[0]);
  }
}
