/*
 * Fills the four view fields of a photo page holder from the page's view, and empties them on
 * unbind so that a discarded page no longer refers to its views.
 */
package com.brivivel.android.app.adapters;

import android.view.View;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.progress.MaterialProgressView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import butterknife.internal.Utils;

/**
 * Binds a full-screen photo page's image, progress and retry views.
 */
public class FullscreenPhotoPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FullscreenPhotoPagerAdapter.ViewHolder target;

  public FullscreenPhotoPagerAdapter$ViewHolder_ViewBinding(FullscreenPhotoPagerAdapter.ViewHolder target, View source) {
    this.target = target;

    // The image view and the progress wheel are cast to their specific types, so a different view
    // under either id throws.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", SubsamplingScaleImageView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", MaterialProgressView.class);
    // Both retry views are plain Views, so only their presence is checked.
    target.retryContainer = Utils.findRequiredView(source, R.id.retryContainer, "field 'retryContainer'");
    target.retryHolder = Utils.findRequiredView(source, R.id.retryHolder, "field 'retryHolder'");
  }

  @Override
  public void unbind() {
    FullscreenPhotoPagerAdapter.ViewHolder target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.progressWheel = null;
    target.retryContainer = null;
    target.retryHolder = null;
  }
}
