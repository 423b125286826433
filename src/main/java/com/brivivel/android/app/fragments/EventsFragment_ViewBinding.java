/*
 * Butter Knife binding for EventsFragment. The constructor finds each annotated view in the
 * inflated layout, checking its type where the field needs one. It also routes clicks on the
 * search button to the fragment's searchEvents method. unbind clears those views and removes the
 * click listener, and can run only once.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EventsFragment_ViewBinding implements Unbinder {
  private EventsFragment target;

  /**
   * The search button is kept here as well as on the fragment, so unbind can remove its click
   * listener after the fragment's field is cleared.
   */
  private View searchEventsViewId;

  public EventsFragment_ViewBinding(EventsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyTextView = Utils.castView(Utils.findRequiredView(source, R.id.empty_text, "field 'emptyTextView'"), R.id.empty_text, "field 'emptyTextView'", TextView.class);
    View view;
    // The description names both the field and the click method, so a missing view is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.search_events, "field 'searchEvents' and method 'searchEvents'");
    target.searchEvents = view;
    searchEventsViewId = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap opens search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchEvents();
      }
    });
    // No cast is needed, because the field is declared as a plain View.
    target.searchEventsMoto = Utils.findRequiredView(source, R.id.search_events_moto, "field 'searchEventsMoto'");
    target.progressView = Utils.castView(Utils.findRequiredView(source, R.id.progress_wheel, "field 'progressView'"), R.id.progress_wheel, "field 'progressView'", MaterialProgressView.class);
    target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'"), R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EventsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.emptyTextView = null;
    target.searchEvents = null;
    target.searchEventsMoto = null;
    target.progressView = null;
    target.swipeRefreshLayout = null;

    // Removing the listener stops the button from keeping a reference to the fragment after
    // unbinding.
    searchEventsViewId.setOnClickListener(null);
    searchEventsViewId = null;
  }
}
