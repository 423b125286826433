/*
 * Turns an attendee into a stream holding that attendee's leaderboard result, fetched by id
 * through the controller's rpcApi. Each result becomes a (shown, position, score) triple via
 * LeaderboardTripleMapper.
 */
package app.attendee.profile;

import com.brivivel.android.app.fragments.profiles.AttendeeInfoController;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.utils.Triple;

import rx.Observable;
import rx.functions.Func1;

public final class LeaderboardFetcher implements Func1<Attendee, Observable<Triple<Boolean, Integer, Integer>>> {

  public final AttendeeInfoController controller;

  public LeaderboardFetcher(AttendeeInfoController controller) {
    this.controller = controller;
  }

  @Override
  public final Observable<Triple<Boolean, Integer, Integer>> call(Attendee attendee) {
    // toObservable turns the fetch result into an Observable so that flatMap callers such as
    // LeaderboardSwitch can merge it.
    return controller.rpcApi.fetchLeaderboardAttendee(attendee.id())
        .toObservable()
        .map(LeaderboardTripleMapper.instance);
  }
}
