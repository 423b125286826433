/*
 * Looks up the dashboard's header view and features pager and stores them in the fragment's
 * fields. unbind clears both fields again.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brivivel.android.app.widget.header.HeaderView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class GuideDashboardFragment_ViewBinding implements Unbinder {
  private GuideDashboardFragment target;

  public GuideDashboardFragment_ViewBinding(GuideDashboardFragment target, View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.features_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GuideDashboardFragment target = this.target;
    // The first unbind nulls the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mViewPager = null;
  }
}
