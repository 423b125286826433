/*
 * Looks up the interactive map feature screen's tab pager, tab strip, progress overlay and toolbar
 * and stores them in the fragment. unbind clears all four.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.ProgressLayout;
import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InteractiveMapFeatureFragment_ViewBinding implements Unbinder {
  private InteractiveMapFeatureFragment target;

  /**
   * Must run on the main thread. Each lookup throws IllegalStateException naming its field if the
   * view is missing or has another type, so a layout lacking any of the four ids fails at binding.
   */
  @UiThread
  public InteractiveMapFeatureFragment_ViewBinding(InteractiveMapFeatureFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.feature_progress_overlay, "field 'mProgressLayout'", ProgressLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  /**
   * Subclasses that override unbind must call this one. A second call throws because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    InteractiveMapFeatureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mProgressLayout = null;
    target.mToolbar = null;
  }
}
