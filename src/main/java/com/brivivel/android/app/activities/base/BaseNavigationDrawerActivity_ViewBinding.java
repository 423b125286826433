/*
 * Finds the drawer layout, toolbar and toolbar padding view and stores them in the base activity's
 * fields, where any subclass can read them; unbind clears all three.
 */
package com.brivivel.android.app.activities.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class BaseNavigationDrawerActivity_ViewBinding implements Unbinder {
  private BaseNavigationDrawerActivity target;

  public BaseNavigationDrawerActivity_ViewBinding(BaseNavigationDrawerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseNavigationDrawerActivity_ViewBinding(BaseNavigationDrawerActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the named type, so the layout
    // must contain all three views.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mToolbarPaddingView = Utils.findRequiredView(source, R.id.toolbar_padding, "field 'mToolbarPaddingView'");
  }

  @Override
  public void unbind() {
    BaseNavigationDrawerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.toolbar = null;
    target.mToolbarPaddingView = null;
  }
}
