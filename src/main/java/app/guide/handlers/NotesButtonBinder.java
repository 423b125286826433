/*
 * Updates the notes button in the guide fragment's toolbar menu using an Integer note count. It
 * wires in actions for adding a new note and for opening the existing notes.
 */
package app.guide.handlers;

import com.brivivel.android.app.fragments.guide.GuideItemFragment;

import rx.functions.Action1;

public final class NotesButtonBinder implements Action1 {
  public final GuideItemFragment fragment;

  public NotesButtonBinder(GuideItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void call(Object object) {
    GuideItemFragment frag = fragment;
    Integer notesCount = (Integer) object;

    frag.getNotesHelper().bindNotesButton(
        frag.getContext(),
        notesCount,
        frag.toolbar.getMenu(),
        new GuideItemNewNoteAction(frag),
        new GuideItemOpenNotesAction(frag));
  }

}
