/*
 * Binds the news list's pull-to-refresh layout, empty-state text and list into the fragment, and
 * clears them in unbind.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewsQueryFragment_ViewBinding implements Unbinder {
  private NewsQueryFragment target;

  /**
   * Main-thread only. The three lookups run in order, and the first view that is absent or of the
   * wrong type throws IllegalStateException, leaving the rest unset.
   */
  @UiThread
  public NewsQueryFragment_ViewBinding(NewsQueryFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_news_view, "field 'emptyTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsQueryFragment target = this.target;
    // Reached on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.emptyTextView = null;
    target.recyclerView = null;
  }
}
