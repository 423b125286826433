/*
 * Connects a MapListFragment to its inflated layout and later disconnects it. The constructor
 * finds each required view by id, casts it to the field's type, stores it on the fragment, routes
 * fab clicks to onFavoritesClick and resolves mFabColor. unbind clears the view fields and the
 * click listener. ButterKnife's findRequiredView throws when an id is absent from the layout.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.github.clans.fab.FloatingActionButton;

public class MapListFragment_ViewBinding implements Unbinder {
  private MapListFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after clearing the fragment's
   * mFab.
   */
  private View fabView;

  public MapListFragment_ViewBinding(final MapListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'"), R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoContentTextView = Utils.findRequiredView(source, R.id.no_content, "field 'mNoContentTextView'");
    view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onFavoritesClick'");
    target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a double tap opens favorites once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoritesClick();
      }
    });
    Context context = source.getContext();
    // The color is resolved from the layout's own context.
    target.mFabColor = ContextCompat.getColor(context, R.color.ocean_blue);
  }

  @Override
  public void unbind() {
    MapListFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; mFabColor is a primitive and keeps its value.
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mNoContentTextView = null;
    target.mFab = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
