/*
 * Finds the modal event screen's toolbar and toolbar padding view in a view tree, stores them in
 * the activity, and clears them on unbind.
 */
package com.brivivel.android.app.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class ModalEventActivity_ViewBinding implements Unbinder {
  private ModalEventActivity target;

  public ModalEventActivity_ViewBinding(ModalEventActivity target) {
    // When no root is given, the whole window is searched through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ModalEventActivity_ViewBinding(ModalEventActivity target, View source) {
    this.target = target;

    target.mActivityToolbar = Utils.findRequiredViewAsType(source, R.id.activity_toolbar, "field 'mActivityToolbar'", Toolbar.class);
    // The padding view is taken as a plain View, so any widget type fits there.
    target.mToolbarPaddingView = Utils.findRequiredView(source, R.id.toolbar_padding, "field 'mToolbarPaddingView'");
  }

  @Override
  public void unbind() {
    ModalEventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivityToolbar = null;
    target.mToolbarPaddingView = null;
  }
}
