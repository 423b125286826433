/*
 * Puts the see-all row's FloatingActionButton into its holder by the fab_show_all id and drops the
 * reference in unbind.
 */
package com.brivivel.android.app.adapters.delegates;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SeeAllDelegate$SeeAllHolder_ViewBinding implements Unbinder {
  private SeeAllDelegate.SeeAllHolder target;

  public SeeAllDelegate$SeeAllHolder_ViewBinding(SeeAllDelegate.SeeAllHolder target, View source) {
    this.target = target;

    // The lookup throws when the id is missing or the view is not a FloatingActionButton.
    target.fabShowAll = Utils.findRequiredViewAsType(source, R.id.fab_show_all, "field 'fabShowAll'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    SeeAllDelegate.SeeAllHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Any later unbind throws.
    this.target = null;

    target.fabShowAll = null;
  }
}
