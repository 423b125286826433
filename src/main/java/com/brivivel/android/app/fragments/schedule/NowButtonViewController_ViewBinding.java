/*
 * Attaches NowButtonViewController's toolbar field to the layout's toolbar view and clears it on
 * unbind, which may run once.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class NowButtonViewController_ViewBinding implements Unbinder {
  private NowButtonViewController target;

  public NowButtonViewController_ViewBinding(NowButtonViewController target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an androidx Toolbar.
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'vToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    NowButtonViewController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vToolbar = null;
  }
}
