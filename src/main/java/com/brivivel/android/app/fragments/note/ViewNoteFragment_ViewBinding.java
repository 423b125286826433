/*
 * Attaches ViewNoteFragment's message text, time text and tag container to an inflated layout, and
 * clears them on unbind, which may run once per binding.
 */
package com.brivivel.android.app.fragments.note;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class ViewNoteFragment_ViewBinding implements Unbinder {
  private ViewNoteFragment target;

  public ViewNoteFragment_ViewBinding(ViewNoteFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the named type; the quoted text names the
    // field in that error.
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'mTimeView'", TextView.class);
    target.mTagsView = Utils.findRequiredViewAsType(source, R.id.tags_view, "field 'mTagsView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ViewNoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind throws instead of repeating.
    this.target = null;

    target.mMessageView = null;
    target.mTimeView = null;
    target.mTagsView = null;
  }
}
