/*
 * Looks up the dashboard list screen's header and features list by id and stores them in the
 * fragment. Either lookup throws IllegalStateException if its view is missing or of another type.
 * unbind clears both fields and refuses a second call.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.ListView;

import com.brivivel.android.app.widget.header.HeaderView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class GuideDashboardListFragment_ViewBinding implements Unbinder {
  private GuideDashboardListFragment target;

  public GuideDashboardListFragment_ViewBinding(GuideDashboardListFragment target, View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.features_list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    GuideDashboardListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target here is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mHeaderView = null;
    target.mListView = null;
  }
}
