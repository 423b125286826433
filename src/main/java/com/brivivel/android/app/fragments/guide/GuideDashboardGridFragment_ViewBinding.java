/*
 * Looks up the features grid by id, checks that it is a GridView, and stores it in mGridView.
 * unbind clears it again.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class GuideDashboardGridFragment_ViewBinding implements Unbinder {
  private GuideDashboardGridFragment target;

  public GuideDashboardGridFragment_ViewBinding(GuideDashboardGridFragment target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.features_grid, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    GuideDashboardGridFragment target = this.target;
    // The target is nulled on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
  }
}
