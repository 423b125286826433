/*
 * Binds PhotoGroupViewHolder's pager view from the inflated layout on top of the ContentViewHolder
 * bindings, and clears it again on unbind.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.PagerContainer;

import butterknife.internal.Utils;

public class PhotoGroupViewHolder_ViewBinding extends ContentViewHolder_ViewBinding {
  private PhotoGroupViewHolder target;

  public PhotoGroupViewHolder_ViewBinding(PhotoGroupViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws when the layout lacks the pager id, so the layout and the holder
    // must stay in step.
    target.mViewPager = Utils.castView(Utils.findRequiredView(source, R.id.pager, "field 'mViewPager'"), R.id.pager, "field 'mViewPager'", ViewPager.class);
    PagerContainer pagerContainer = Utils.castView(Utils.findRequiredView(source, R.id.pager_container, "field 'mPagerContainer'"), R.id.pager_container, "field 'mPagerContainer'", PagerContainer.class);
  }

  @Override
  public void unbind() {
    PhotoGroupViewHolder target = this.target;
    // Clearing target on the first unbind makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;

    super.unbind();
  }
}
