/*
 * Finds FavoritesFragment's recycler, swipe-refresh layout and empty-state text in the source view
 * and assigns them to its fields. unbind nulls them again and may run only once.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up and casts in one call. It throws, naming the field, if the
    // id is absent or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text_view, "field 'mEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoritesFragment target = this.target;
    // A repeated unbind fails here rather than touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyText = null;
  }
}
