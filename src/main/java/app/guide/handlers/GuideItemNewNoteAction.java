/*
 * Opens the new-note screen for the fragment's current item by switching the base activity's
 * content. The item is cast to Bookmarkable, so it must implement that type or the cast throws.
 */
package app.guide.handlers;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.fragments.guide.GuideItemFragment;
import com.brivivel.android.app.fragments.note.NewNoteFragment;

import rx.functions.Action0;

public final class GuideItemNewNoteAction implements Action0 {
  public final GuideItemFragment fragment;

  public GuideItemNewNoteAction(GuideItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    fragment.getBaseActivity().switchContent(
        NewNoteFragment.newInstanceCreateNote(fragment.getBaseActivity(), (Bookmarkable) fragment.getItem()));
  }
}
