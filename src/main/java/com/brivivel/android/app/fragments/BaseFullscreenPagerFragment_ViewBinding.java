/*
 * Butter Knife binding for BaseFullscreenPagerFragment. The constructor looks up the pager and the
 * toolbar in the inflated view, checks their types and reads the page margin in pixels. unbind
 * drops the view references, and can run only once.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.NonSwipeableHackyViewPager;

import butterknife.internal.Utils;

public class BaseFullscreenPagerFragment_ViewBinding implements Unbinder {
  private BaseFullscreenPagerFragment target;

  public BaseFullscreenPagerFragment_ViewBinding(BaseFullscreenPagerFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // is not of the field's type, so layout mismatches fail at bind time.
    target.mViewPager = Utils.castView(Utils.findRequiredView(source, R.id.pager, "field 'mViewPager'"), R.id.pager, "field 'mViewPager'", NonSwipeableHackyViewPager.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Resolved to whole pixels; being a primitive, it is not reset in unbind.
    target.pageMargin = source.getContext().getResources().getDimensionPixelSize(R.dimen.margin_tiny);
  }

  @Override
  public void unbind() {
    BaseFullscreenPagerFragment target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.toolbar = null;
  }
}
