/*
 * Binds ModalActivity's views. It finds the toolbar by id in a source view (the decor view by
 * default) and assigns it to mToolbar. unbind clears that field and may run only once.
 */
package com.brivivel.android.app.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class ModalActivity_ViewBinding implements Unbinder {
  private ModalActivity target;

  public ModalActivity_ViewBinding(ModalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModalActivity_ViewBinding(ModalActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.activity_toolbar, "field 'mToolbar'"), R.id.activity_toolbar, "field 'mToolbar'", Toolbar.class);
    // Also requires a content_frame FrameLayout in the layout; a missing view or wrong type makes
    // binding throw.
    FrameLayout mContentFrame = Utils.castView(Utils.findRequiredView(source, R.id.content_frame, "field 'mContentFrame'"), R.id.content_frame, "field 'mContentFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ModalActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
