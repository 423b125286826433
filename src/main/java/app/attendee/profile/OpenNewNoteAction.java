/*
 * Action that switches the activity's content to a new-note screen for the item held as the pair's
 * first element.
 */
package app.attendee.profile;

import android.util.Pair;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.fragments.note.NewNoteFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;

import rx.functions.Action0;

public final class OpenNewNoteAction implements Action0 {
  public final AttendeeProfileFragment fragment;
  public final Pair pair;

  public OpenNewNoteAction(AttendeeProfileFragment fragment, Pair pair) {
    this.fragment = fragment;
    this.pair = pair;
  }
  @Override
  public final void call() {
    // pair.first is cast to Bookmarkable, so a pair holding anything else throws
    // ClassCastException when the action runs.
    fragment.getBaseActivity().switchContent(
        NewNoteFragment.newInstanceCreateNote(fragment.getBaseActivity(), (Bookmarkable) pair.first));
  }
}
