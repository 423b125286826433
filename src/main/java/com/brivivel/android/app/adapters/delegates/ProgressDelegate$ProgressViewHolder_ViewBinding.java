/*
 * Binds the progress row's MaterialProgressView field by the progress_wheel id and clears it in
 * unbind.
 */
package com.brivivel.android.app.adapters.delegates;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

public class ProgressDelegate$ProgressViewHolder_ViewBinding implements Unbinder {
  private ProgressDelegate.ProgressViewHolder target;

  public ProgressDelegate$ProgressViewHolder_ViewBinding(ProgressDelegate.ProgressViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException when the layout has no such view or it is not a
    // MaterialProgressView.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressView'", MaterialProgressView.class);
  }

  @Override
  public void unbind() {
    ProgressDelegate.ProgressViewHolder target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
  }
}
