/*
 * Finds the search screen's toolbar, empty text, sticky header layout, list and progress view by
 * id in the inflated view and stores them in the fragment's fields. unbind nulls those same five
 * fields, so after it the fragment holds no reference to those views. Only one unbind is allowed
 * per binding.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.StickyHeaderLayout;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks a binding already cleared.
   */
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type; the lookups run in
    // order, so a failure leaves the fields assigned before it set.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text_view, "field 'mEmptyTextView'", TextView.class);
    target.mStickyHeaderLayout = Utils.findRequiredViewAsType(source, R.id.sticky_header_layout, "field 'mStickyHeaderLayout'", StickyHeaderLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", MaterialProgressView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind on the same binding throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These lines must mirror the constructor: a field bound there and not nulled here keeps its
    // view after unbind.
    target.toolbar = null;
    target.mEmptyTextView = null;
    target.mStickyHeaderLayout = null;
    target.recyclerView = null;
    target.progressView = null;
  }
}
