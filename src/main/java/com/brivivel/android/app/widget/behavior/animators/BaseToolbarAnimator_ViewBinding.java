/*
 * Binds a BaseToolbarAnimator's toolbar and appBar fields to the Toolbar and AppBarLayout found by
 * id under a source view, and nulls them on unbind. A missing view or a view of the wrong type
 * fails in the constructor. unbind drops its target first, so a second call throws.
 */
package com.brivivel.android.app.widget.behavior.animators;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.google.android.material.appbar.AppBarLayout;

public class BaseToolbarAnimator_ViewBinding implements Unbinder {
  private BaseToolbarAnimator target;

  public BaseToolbarAnimator_ViewBinding(BaseToolbarAnimator target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    BaseToolbarAnimator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBar = null;
  }
}
