/*
 * ButterKnife uses this binding for a PhotoDetailsFragment. super binds the pager views first,
 * then this class fills socialActionsView and toolbarTitle. unbind clears these two fields before
 * delegating to super and throws if it is called twice.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.CustomToolbarTitle;

import butterknife.internal.Utils;

/**
 * Binds the photo details' actions row and toolbar title on top of the pager bindings set by
 * super.
 */
public class PhotoDetailsFragment_ViewBinding extends BaseFullscreenPagerFragment_ViewBinding {
  /**
   * This keeps a typed reference separate from super's, so each level checks and clears its own.
   */
  private PhotoDetailsFragment target;

  public PhotoDetailsFragment_ViewBinding(PhotoDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.socialActionsView = Utils.findRequiredView(source, R.id.social_actions, "field 'socialActionsView'");
    // castView throws if the toolbar_title view is not a CustomToolbarTitle.
    target.toolbarTitle = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'", CustomToolbarTitle.class);
  }

  @Override
  public void unbind() {
    PhotoDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.socialActionsView = null;
    target.toolbarTitle = null;

    // super.unbind runs last and clears the pager bindings with its own already-cleared check.
    super.unbind();
  }
}
