/*
 * Fills FavoritesNotesByEventFragment's toolbar, list, refresh layout and empty-state views from a
 * layout and loads two drawables at bind time; unbind clears the view fields.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class FavoritesNotesByEventFragment_ViewBinding implements Unbinder {
  private FavoritesNotesByEventFragment target;

  public FavoritesNotesByEventFragment_ViewBinding(FavoritesNotesByEventFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // mEmptyView is taken as a plain View. The other views are checked against their declared type
    // and throw on a mismatch or a missing id.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text_view, "field 'emptyTextView'", TextView.class);
    // The drawables are resolved with the layout's context, so they follow that context's theme
    // and configuration.
    target.emptyFavorites = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_no_bookmarks);
    target.emptySearch = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_search_empty);
  }

  @Override
  public void unbind() {
    FavoritesNotesByEventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw. Only the five view fields are cleared;
    // emptyFavorites and emptySearch keep their drawables.
    this.target = null;

    target.toolbar = null;
    target.mEmptyView = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.emptyTextView = null;
  }
}
