/*
 * Binds the filtered list's empty text, sticky header layout, toolbar, results panel and list into
 * the fragment, and clears all five in unbind. Any layout used with it must contain all five ids.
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

public class BaseFilteredListFragment_ViewBinding implements Unbinder {
  private BaseFilteredListFragment target;

  public BaseFilteredListFragment_ViewBinding(BaseFilteredListFragment target, View source) {
    this.target = target;

    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    target.mStickyHeaderLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'mStickyHeaderLayout'", StickyHeaderLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Kept as a plain view: unlike the other four lookups, this one checks presence only, not
    // type.
    target.mFilterResultsView = Utils.findRequiredView(source, R.id.filter_results_panel, "field 'mFilterResultsView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseFilteredListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind throws here, because the first call has already dropped the target.
    this.target = null;

    target.mEmptyText = null;
    target.mStickyHeaderLayout = null;
    target.mToolbar = null;
    target.mFilterResultsView = null;
    target.mRecyclerView = null;
  }
}
