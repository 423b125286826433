/*
 * Binds the attendee filtered list's results panel, progress wheel, sticky header layout, list,
 * toolbar and empty text into the fragment, and clears all six in unbind. It does not extend
 * BaseFilteredListFragment's binding; it looks up the same five ids that binding uses, plus
 * progress_wheel.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.StickyHeaderLayout;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

public class AttendeeFilteredListFragment_ViewBinding implements Unbinder {
  private AttendeeFilteredListFragment target;

  public AttendeeFilteredListFragment_ViewBinding(AttendeeFilteredListFragment target, View source) {
    this.target = target;

    // The results panel is taken as a plain view with no type check, so any view with this id is
    // accepted.
    target.mFilterResultsView = Utils.findRequiredView(source, R.id.filter_results_panel, "field 'mFilterResultsView'");
    // Only this binding needs a progress_wheel, and it must be a MaterialProgressView, or binding
    // throws IllegalStateException.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressView'", MaterialProgressView.class);
    target.mStickyHeaderLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'mStickyHeaderLayout'", StickyHeaderLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendeeFilteredListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a later unbind fail at the check above instead of running twice.
    this.target = null;

    target.mFilterResultsView = null;
    target.progressView = null;
    target.mStickyHeaderLayout = null;
    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mEmptyText = null;
  }
}
