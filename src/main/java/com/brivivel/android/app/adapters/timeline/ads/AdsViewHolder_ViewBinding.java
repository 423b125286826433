/*
 * Binds an ad row. Ten views are looked up and stored on the holder, then three pixel sizes and an
 * error drawable are read through the row's context. unbind clears the ten view fields but leaves
 * the sizes and the drawable as they were set.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.app.widget.image.RoundedForegroundImageView;

import butterknife.internal.Utils;

/**
 * Binds an ad row's sponsor line, caption, body container and button, its icon sizes and its
 * error image.
 */
public class AdsViewHolder_ViewBinding implements Unbinder {
  private AdsViewHolder target;

  public AdsViewHolder_ViewBinding(AdsViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing, and each cast throws if the view has
    // another class. A layout without one of these ids therefore fails at bind time rather than
    // when the field is first used.
    target.mTargetImageView = Utils.castView(Utils.findRequiredView(source, R.id.target_image, "field 'mTargetImageView'"), R.id.target_image, "field 'mTargetImageView'", RoundedForegroundImageView.class);
    target.adsTitle = Utils.castView(Utils.findRequiredView(source, R.id.ads_title, "field 'adsTitle'"), R.id.ads_title, "field 'adsTitle'", TextView.class);
    target.adsSubtitle = Utils.castView(Utils.findRequiredView(source, R.id.ads_subtitle, "field 'adsSubtitle'"), R.id.ads_subtitle, "field 'adsSubtitle'", TextView.class);
    target.adsSubSubtitle = Utils.castView(Utils.findRequiredView(source, R.id.ads_subsubtitle, "field 'adsSubSubtitle'"), R.id.ads_subsubtitle, "field 'adsSubSubtitle'", TextView.class);
    // The more button and the sponsor layout are kept as plain Views with no cast, so any view
    // type under those ids is accepted.
    target.mMoreButton = Utils.findRequiredView(source, R.id.more_button, "field 'mMoreButton'");
    target.mTimeTextView = Utils.castView(Utils.findRequiredView(source, R.id.time_text_view, "field 'mTimeTextView'"), R.id.time_text_view, "field 'mTimeTextView'", TextView.class);
    target.mCaptionTextView = Utils.castView(Utils.findRequiredView(source, R.id.caption, "field 'mCaptionTextView'"), R.id.caption, "field 'mCaptionTextView'", TextView.class);
    target.mButton = Utils.castView(Utils.findRequiredView(source, R.id.ads_button, "field 'mButton'"), R.id.ads_button, "field 'mButton'", BrivivelButton.class);
    target.mSponsorLayout = Utils.findRequiredView(source, R.id.sponsor_layout, "field 'mSponsorLayout'");
    target.mSponsoredContainer = Utils.castView(Utils.findRequiredView(source, R.id.sponsored_container, "field 'mSponsoredContainer'"), R.id.sponsored_container, "field 'mSponsoredContainer'", FrameLayout.class);

    // Sizes are read once per binding with getDimensionPixelSize, which converts each dimension to
    // a whole number of pixels.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.speakerIconSize = res.getDimensionPixelSize(R.dimen.ads_speaker_icon_size);
    target.sponsorIconWidth = res.getDimensionPixelSize(R.dimen.ads_sponsor_icon_width);
    target.sponsorIconHeight = res.getDimensionPixelSize(R.dimen.ads_sponsor_icon_height);
    // ContextCompat.getDrawable resolves the placeholder against the row's context, so that
    // context's resources and theme apply.
    target.mErrorDrawable = ContextCompat.getDrawable(context, R.drawable.placeholder_timeline_image);
  }

  @Override
  public void unbind() {
    AdsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat unbind throw before any field is cleared.
    this.target = null;

    target.mTargetImageView = null;
    target.adsTitle = null;
    target.adsSubtitle = null;
    target.adsSubSubtitle = null;
    target.mMoreButton = null;
    target.mTimeTextView = null;
    target.mCaptionTextView = null;
    target.mButton = null;
    target.mSponsorLayout = null;
    target.mSponsoredContainer = null;
  }
}
