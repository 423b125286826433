/*
 * Finds the guide screen's bottom navigation and toolbar in a view tree and stores them in the
 * activity's fields, then clears those fields on unbind. A view that is absent, or of another
 * type, makes the lookup throw, and the error names the quoted field.
 */
package com.brivivel.android.app.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'navigationView'", BottomNavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.toolbar = null;
  }
}
