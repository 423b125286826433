/*
 * Given whether the profile belongs to the current user, returns either a stream that combines the
 * user's attendee with hub settings updates, or one false value.
 */
package app.attendee.profile;

import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;

import rx.Observable;
import rx.functions.Func1;


import timber.log.Timber;

public final class MeProfileObservable implements Func1<Boolean, Observable> {
  public final AttendeeProfileFragment fragment;

  public MeProfileObservable(AttendeeProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Observable
  call(Boolean isMe) {
    Timber.d("Is it Me You looking for %s", new Object[] {isMe});
    // combineLatest emits only after both sources have each emitted, then again whenever either
    // changes, and each pair goes through LeadsOrQrCodeFunc.
    return isMe
        ? Observable.combineLatest(
        fragment.userAttendeeProvider.attendeeObservable(),
        fragment.appSettingsProvider.hubSettingsUpdates(),
        LeadsOrQrCodeFunc.instance)
        : Observable.just(Boolean.FALSE);
  }
}
