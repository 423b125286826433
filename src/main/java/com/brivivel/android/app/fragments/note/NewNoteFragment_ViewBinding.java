/*
 * Stores NewNoteFragment's message EditText and tag container from the inflated layout into its
 * fields, and nulls both on unbind. A required id missing from the layout makes the constructor
 * throw.
 */
package com.brivivel.android.app.fragments.note;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class NewNoteFragment_ViewBinding implements Unbinder {
  private NewNoteFragment target;

  public NewNoteFragment_ViewBinding(NewNoteFragment target, View source) {
    this.target = target;

    target.mMessageEditText = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageEditText'", EditText.class);
    target.mTagsView = Utils.findRequiredViewAsType(source, R.id.tags_view, "field 'mTagsView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    NewNoteFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageEditText = null;
    target.mTagsView = null;
  }
}
