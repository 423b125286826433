/*
 * Stores the gallery ad's ViewPager on its holder and clears it on unbind.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.brivivel.android.app.R;

import butterknife.internal.Utils;

/**
 * Binds a gallery ad's pager.
 */
public class AdsViewHolder$GalleryViewHolder_ViewBinding implements Unbinder {
  private AdsViewHolder.GalleryViewHolder target;

  public AdsViewHolder$GalleryViewHolder_ViewBinding(AdsViewHolder.GalleryViewHolder target, View source) {
    this.target = target;

    // Binding fails at once with an exception if the layout has no pager id, or if that view is
    // not a ViewPager.
    target.mPager = Utils.castView(Utils.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AdsViewHolder.GalleryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.mPager = null;
  }
}
