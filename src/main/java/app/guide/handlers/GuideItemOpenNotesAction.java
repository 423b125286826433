/*
 * Opens the notes list for the fragment's current item by switching the base activity's content.
 * The item is cast to Bookmarkable, so it must implement that type or the cast throws.
 */
package app.guide.handlers;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.fragments.guide.GuideItemFragment;
import com.brivivel.android.app.fragments.note.NotesFragment;

import rx.functions.Action0;

public final class GuideItemOpenNotesAction implements Action0 {
  public final GuideItemFragment fragment;

  public GuideItemOpenNotesAction(GuideItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    fragment.getBaseActivity().switchContent(
        NotesFragment.newInstance(fragment.getBaseActivity(), (Bookmarkable) fragment.getItem()));
  }
}
