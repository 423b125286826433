/*
 * Looks up the toolbar by id and throws if it is absent or not a Toolbar. Subclass bindings, such
 * as the place screen's, run this constructor before their own lookups and this unbind after
 * clearing their own fields.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

/**
 * Binds the GuideItemFragment toolbar into its public field and clears it again in unbind.
 */
public class GuideItemFragment_ViewBinding implements Unbinder {
  private GuideItemFragment target;

  public GuideItemFragment_ViewBinding(GuideItemFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GuideItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
