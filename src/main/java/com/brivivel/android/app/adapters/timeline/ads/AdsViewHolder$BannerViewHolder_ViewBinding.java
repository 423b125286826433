/*
 * Finds the banner ad's image view in the row, stores it on the holder and clears it on unbind.
 * Binding throws if banner_image is missing or is not a BannerImageView.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.view.View;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.BannerImageView;

import butterknife.internal.Utils;

/**
 * Binds a banner ad's image.
 */
public class AdsViewHolder$BannerViewHolder_ViewBinding implements Unbinder {
  private AdsViewHolder.BannerViewHolder target;

  public AdsViewHolder$BannerViewHolder_ViewBinding(AdsViewHolder.BannerViewHolder target, View source) {
    this.target = target;

    target.mBannerImageView = Utils.castView(Utils.findRequiredView(source, R.id.banner_image, "field 'mBannerImageView'"), R.id.banner_image, "field 'mBannerImageView'", BannerImageView.class);
  }

  @Override
  public void unbind() {
    AdsViewHolder.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind sees null here and throws.
    this.target = null;

    target.mBannerImageView = null;
  }
}
