/*
 * The base feature binding runs first, then the list and fast scroller are found and checked.
 * unbind clears these two fields and then hands over to the base.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.base.AbstractFeatureFragment_ViewBinding;
import com.futuremind.recyclerviewfastscroll.FastScroller;

import butterknife.internal.Utils;

/**
 * Binds SpeakersFragment's list and fast scroller over the feature screen's views.
 */
public class SpeakersFragment_ViewBinding extends AbstractFeatureFragment_ViewBinding {
  private SpeakersFragment target;

  public SpeakersFragment_ViewBinding(SpeakersFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each view is first found, which fails if it is absent, then cast, which fails with
    // IllegalStateException if it is of another type.
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.fastScroller = Utils.castView(Utils.findRequiredView(source, R.id.fastscroll, "field 'fastScroller'"), R.id.fastscroll, "field 'fastScroller'", FastScroller.class);
  }

  @Override
  public void unbind() {
    SpeakersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind stops here, before the base binding is touched.
    this.target = null;

    target.mRecyclerView = null;
    target.fastScroller = null;

    super.unbind();
  }
}
