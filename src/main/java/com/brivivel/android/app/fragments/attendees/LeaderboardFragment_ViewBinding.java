/*
 * Connects LeaderboardFragment's four view fields to views found by id in the inflated layout and
 * makes the retry button ask the fragment's presenter to reload. unbind reverses all of it. Each
 * lookup is required, so a missing id or a view of the wrong type fails here at bind time rather
 * than later when the field is used.
 */
package com.brivivel.android.app.fragments.attendees;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.ProgressLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LeaderboardFragment_ViewBinding implements Unbinder {
  private LeaderboardFragment target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View retryView;

  public LeaderboardFragment_ViewBinding(final LeaderboardFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = Utils.castView(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = Utils.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.errorLayout = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    view = Utils.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = Utils.castView(view, R.id.progress_layout, "field 'progressLayout'", ProgressLayout.class);
    view = Utils.findRequiredView(source, R.id.retry, "method 'onRetry'");
    retryView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // presenter is read at click time, not at bind time, so it only has to be injected by the
        // time the button is pressed.
        target.presenter.reloadLeaderboard();
      }
    });
  }

  @Override
  public void unbind() {
    LeaderboardFragment target = this.target;
    // Unbinding works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.errorLayout = null;
    target.progressLayout = null;

    // Removing the listener drops the anonymous listener's hold on target, which otherwise would
    // keep the fragment reachable through the view.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
