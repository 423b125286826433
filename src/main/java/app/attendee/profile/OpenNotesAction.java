/*
 * Action that switches the activity's content to the notes list for the item held as the pair's
 * first element.
 */
package app.attendee.profile;

import android.util.Pair;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;

import rx.functions.Action0;

public final class OpenNotesAction implements Action0 {
  public final AttendeeProfileFragment fragment;
  public final Pair pair;

  public OpenNotesAction(AttendeeProfileFragment fragment, Pair pair) {
    this.fragment = fragment;
    this.pair = pair;
  }

  @Override
  public final void call() {
    // As with the new-note action, pair.first must be a Bookmarkable or the cast throws when the
    // action runs.
    fragment.getBaseActivity().switchContent(
        NotesFragment.newInstance(fragment.getBaseActivity(), (Bookmarkable) pair.first));
  }
}
