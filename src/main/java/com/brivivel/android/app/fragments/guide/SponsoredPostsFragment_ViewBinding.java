/*
 * Stands alone rather than extending another binding, so these three views are the whole binding
 * for the fragment. A second unbind throws instead of clearing twice.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.ProgressLayout;

import butterknife.internal.Utils;

/**
 * Binds the sponsored posts' list, its pull to refresh and its progress layout.
 */
public class SponsoredPostsFragment_ViewBinding implements Unbinder {
  private SponsoredPostsFragment target;

  public SponsoredPostsFragment_ViewBinding(SponsoredPostsFragment target, View source) {
    this.target = target;

    // The lookups run in order, so if the refresh layout is missing, the list and progress layout
    // are never set.
    target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The progress layout comes from fragment_progress_layout; a view there of another type fails
    // the cast.
    target.progressLayout = Utils.castView(Utils.findRequiredView(source, R.id.fragment_progress_layout, "field 'progressLayout'"), R.id.fragment_progress_layout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  public void unbind() {
    SponsoredPostsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.progressLayout = null;
  }
}
