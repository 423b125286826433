/*
 * Binds and clears the bottom sheet's views for ButterKnife. The constructor looks up the toolbar
 * and recycler view in the given source view and assigns them to the fragment's fields. unbind
 * nulls those fields again and may run only once per binding.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class FeatureListBottomSheet_ViewBinding implements Unbinder {
  private FeatureListBottomSheet target;

  @UiThread
  public FeatureListBottomSheet_ViewBinding(FeatureListBottomSheet target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // type, so a layout without these views fails here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeatureListBottomSheet target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
