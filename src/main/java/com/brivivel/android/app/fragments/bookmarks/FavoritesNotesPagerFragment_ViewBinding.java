/*
 * Fills FavoritesNotesPagerFragment's toolbar, feature-name text, progress layout, tab layout and
 * view pager from the source view by id. unbind sets them back to null, which lets the fragment
 * drop its views; it throws if run a second time.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.ProgressLayout;
import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FavoritesNotesPagerFragment_ViewBinding implements Unbinder {
  private FavoritesNotesPagerFragment target;

  public FavoritesNotesPagerFragment_ViewBinding(FavoritesNotesPagerFragment target, View source) {
    this.target = target;

    // Every view here is required; a missing id or wrong type throws at bind time, and the message
    // names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFeatureName = Utils.findRequiredViewAsType(source, R.id.feature_name, "field 'mFeatureName'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FavoritesNotesPagerFragment target = this.target;
    // null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFeatureName = null;
    target.mProgressLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
