/*
 * Binds MapFeatureFragment's view fields to views in its inflated layout and makes the map and
 * list buttons select pager pages 0 and 1. unbind reverses this. Each required lookup throws if
 * the id is missing from the layout or has the wrong view type. This includes the progress layout,
 * which is looked up but not assigned to the fragment.
 */
package com.brivivel.android.app.fragments.maps;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.NonSwipeableViewPager;
import com.brivivel.android.app.widget.ProgressLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MapFeatureFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already released.
   */
  private MapFeatureFragment target;

  private View mapButtonView;

  private View listButtonView;

  public MapFeatureFragment_ViewBinding(final MapFeatureFragment target, View source) {
    this.target = target;

    View view;
    target.bottomNavigationContainer = Utils.findRequiredView(source, R.id.bottom_navigation_container, "field 'bottomNavigationContainer'");
    target.mPager = Utils.castView(Utils.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'", NonSwipeableViewPager.class);
    // mPager is bound before this point, and both click handlers read target.mPager when they run.
    view = Utils.findRequiredView(source, R.id.map_button, "field 'mMapButton' and method 'onMapClick'");
    target.mMapButton = Utils.castView(view, R.id.map_button, "field 'mMapButton'", TextView.class);
    mapButtonView = view;
    // DebouncingOnClickListener drops further clicks until its re-enable runnable has run, so a
    // double tap selects the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Page 0 is the map page produced by the fragment's adapter.
        target.mPager.setCurrentItem(0);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_button, "field 'mListButton' and method 'onListClick'");
    target.mListButton = Utils.castView(view, R.id.list_button, "field 'mListButton'", TextView.class);
    listButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mPager.setCurrentItem(1);
      }
    });
    ProgressLayout progressLayout = Utils.castView(Utils.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
  }

  @Override
  public void unbind() {
    MapFeatureFragment target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationContainer = null;
    target.mPager = null;
    target.mMapButton = null;
    target.mListButton = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the fragment.
    mapButtonView.setOnClickListener(null);
    mapButtonView = null;
    listButtonView.setOnClickListener(null);
    listButtonView = null;
  }
}
