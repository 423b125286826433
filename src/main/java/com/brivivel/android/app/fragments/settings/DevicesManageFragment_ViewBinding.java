/*
 * Finds the devices list and its pull-to-refresh container in DevicesManageFragment's layout,
 * casting each to its required type, and clears both fields on unbind.
 */
package com.brivivel.android.app.fragments.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class DevicesManageFragment_ViewBinding implements Unbinder {
  private DevicesManageFragment target;

  public DevicesManageFragment_ViewBinding(DevicesManageFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DevicesManageFragment target = this.target;
    // Nulling target before the fields makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
