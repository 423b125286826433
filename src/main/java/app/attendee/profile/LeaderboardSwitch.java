package app.attendee.profile;

import com.brivivel.android.app.fragments.profiles.AttendeeInfoController;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.utils.Triple;

import rx.Observable;
import rx.functions.Func1;


/**
 * Chooses the leaderboard stream from hub settings. If the leaderboard is off, it emits one
 * placeholder triple. Otherwise every item from the stored source is fetched through
 * LeaderboardFetcher.
 */
public final class LeaderboardSwitch implements Func1<HubSettings, Observable<Triple<Boolean, Integer, Integer>>> {

  public final AttendeeInfoController controller;
  /**
   * Raw Observable; flatMap with LeaderboardFetcher needs its items to be Attendee values.
   */
  public final Observable leaderboardSource;

  public LeaderboardSwitch(AttendeeInfoController controller, Observable leaderboardSource) {
    this.controller = controller;
    this.leaderboardSource = leaderboardSource;
  }

  @Override
  public final Observable<Triple<Boolean, Integer, Integer>> call(HubSettings settings) {
    // The placeholder (false, -1, -1) has first false, which makes ScorePlaceUpdater hide both the
    // score and place views.
    return !settings.showLeaderboard
        ? Observable.just(Triple.create(false, -1, -1))
        : leaderboardSource.flatMap(new LeaderboardFetcher(controller));
  }
}
