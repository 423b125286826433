/*
 * Binds a note row's views into its NotesAdapter.NoteViewHolder fields by id and clears them
 * again. The constructor looks up all five views in the given source view at once. unbind must
 * come after it and may run only once; it nulls the same fields so the holder keeps no views.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.google.android.material.internal.CheckableImageButton;

public class NotesAdapter$NoteViewHolder_ViewBinding implements Unbinder {
  private NotesAdapter.NoteViewHolder target;

  public NotesAdapter$NoteViewHolder_ViewBinding(NotesAdapter.NoteViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing from the
    // layout or its view has another type; content only needs to exist.
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.tagsView = Utils.findRequiredViewAsType(source, R.id.tags_view, "field 'tagsView'", ViewGroup.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", TextView.class);
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.selectionIcon = Utils.findRequiredViewAsType(source, R.id.selection_icon, "field 'selectionIcon'", CheckableImageButton.class);
  }

  @Override
  public void unbind() {
    NotesAdapter.NoteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.tagsView = null;
    target.timeView = null;
    target.content = null;
    target.selectionIcon = null;
  }
}
