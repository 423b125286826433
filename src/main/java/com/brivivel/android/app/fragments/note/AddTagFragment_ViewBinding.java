/*
 * Looks up AddTagFragment's tag field, empty views, list and progress view in the inflated layout
 * and stores them in its fields; unbind nulls the same five. It has no parent binding and
 * implements Unbinder directly.
 */
package com.brivivel.android.app.fragments.note;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

public class AddTagFragment_ViewBinding implements Unbinder {
  private AddTagFragment target;

  public AddTagFragment_ViewBinding(AddTagFragment target, View source) {
    this.target = target;

    target.mTagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'mTagView'", EditText.class);
    // mEmptyView is taken as a plain View, so any view type may carry that id.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text_view, "field 'mEmptyTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", MaterialProgressView.class);
  }

  @Override
  public void unbind() {
    AddTagFragment target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagView = null;
    target.mEmptyView = null;
    target.mEmptyTextView = null;
    target.recyclerView = null;
    target.progressView = null;
  }
}
