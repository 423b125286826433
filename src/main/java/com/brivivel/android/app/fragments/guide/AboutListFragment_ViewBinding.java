/*
 * Adds AboutListFragment's recycler view to what the feature screen's binding already holds. The
 * parent binds first in the constructor and is unbound last.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.base.AbstractFeatureFragment_ViewBinding;

import butterknife.internal.Utils;

/**
 * Binds AboutListFragment's list over the feature screen's views.
 */
public class AboutListFragment_ViewBinding extends AbstractFeatureFragment_ViewBinding {
  private AboutListFragment target;

  public AboutListFragment_ViewBinding(AboutListFragment target, View source) {
    super(target, source);

    this.target = target;

    // castView checks that the found view is a RecyclerView and throws if the layout gives another
    // type under this id.
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AboutListFragment target = this.target;
    // The target is nulled on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
