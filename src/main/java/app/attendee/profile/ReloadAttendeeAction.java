/*
 * Reloads the current user's attendee through the fragment's provider whenever it receives a Void
 * event, such as a click.
 */
package app.attendee.profile;

import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;

import rx.functions.Action1;

public final class ReloadAttendeeAction implements Action1<Void> {

  public final AttendeeProfileFragment fragment;

  public ReloadAttendeeAction(AttendeeProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void call(Void nil) {
    fragment.userAttendeeProvider.reload();
  }
}
