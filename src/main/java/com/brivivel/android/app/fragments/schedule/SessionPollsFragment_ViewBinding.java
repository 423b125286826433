/*
 * Binds SessionPollsFragment's three views and its item margin from an inflated layout, and clears
 * the view fields on unbind.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.ProgressLayout;

import butterknife.internal.Utils;


public class SessionPollsFragment_ViewBinding implements Unbinder {
  private SessionPollsFragment target;

  /**
   * findRequiredView throws when an id is missing from source, and castView when the view has
   * another type, so a layout change fails here rather than later. The margin is read as a pixel
   * size from the view's resources.
   */
  public SessionPollsFragment_ViewBinding(SessionPollsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = Utils.castView(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = Utils.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = Utils.castView(view, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mItemsMargin = source.getContext().getResources().getDimensionPixelSize(R.dimen.timeline_margin);
  }

  /**
   * A second unbind throws; mItemsMargin is a primitive and is left as it is, only the view
   * references are nulled.
   */
  @Override
  public void unbind() {
    SessionPollsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeLayout = null;
    target.mProgressLayout = null;
  }
}
