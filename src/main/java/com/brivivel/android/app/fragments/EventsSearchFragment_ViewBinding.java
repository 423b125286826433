/*
 * Fills EventsSearchFragment's six view fields from an inflated layout and clears them in unbind;
 * no listeners are set.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EventsSearchFragment_ViewBinding implements Unbinder {
  private EventsSearchFragment target;

  @UiThread
  public EventsSearchFragment_ViewBinding(EventsSearchFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyTextView'", TextView.class);
    // eventCodePrompt is taken as a plain View with no type check.
    target.eventCodePrompt = Utils.findRequiredView(source, R.id.event_code_prompt, "field 'eventCodePrompt'");
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressView'", MaterialProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventsSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyTextView = null;
    target.eventCodePrompt = null;
    target.progressView = null;
  }
}
