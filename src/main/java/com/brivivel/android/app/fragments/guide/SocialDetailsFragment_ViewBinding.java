/*
 * Binds the header views of SocialDetailsFragment into its public fields and clears them again.
 * The constructor first lets BaseDetailsFragment_ViewBinding bind the base fields, then looks up
 * each view by id in the source view. unbind nulls the same fields and calls the base unbind last.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.image.RoundedForegroundImageView;

import butterknife.internal.Utils;

public class SocialDetailsFragment_ViewBinding extends BaseDetailsFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SocialDetailsFragment target;

  public SocialDetailsFragment_ViewBinding(SocialDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws when the id is absent from the layout, and castView checks the
    // view's class. A layout that lacks any of these ids, or gives one a different view type,
    // therefore fails here rather than on first use.
    target.mImageView = Utils.castView(Utils.findRequiredView(source, R.id.guide_image_view, "field 'mImageView'"), R.id.guide_image_view, "field 'mImageView'", RoundedForegroundImageView.class);
    target.mWebsiteView = Utils.castView(Utils.findRequiredView(source, R.id.guide_website, "field 'mWebsiteView'"), R.id.guide_website, "field 'mWebsiteView'", TextView.class);
    target.mEmailView = Utils.castView(Utils.findRequiredView(source, R.id.guide_email, "field 'mEmailView'"), R.id.guide_email, "field 'mEmailView'", TextView.class);
    target.mPhoneView = Utils.castView(Utils.findRequiredView(source, R.id.guide_phone, "field 'mPhoneView'"), R.id.guide_phone, "field 'mPhoneView'", TextView.class);
    // Container views need no cast and are kept as plain View.
    target.mWebsiteLayout = Utils.findRequiredView(source, R.id.guide_website_layout, "field 'mWebsiteLayout'");
    target.mEmailLayout = Utils.findRequiredView(source, R.id.guide_email_layout, "field 'mEmailLayout'");
    target.mPhoneLayout = Utils.findRequiredView(source, R.id.guide_phone_layout, "field 'mPhoneLayout'");
    target.mLinkedinView = Utils.findRequiredView(source, R.id.attendee_linkedin, "field 'mLinkedinView'");
    target.mFacebookView = Utils.findRequiredView(source, R.id.attendee_facebook, "field 'mFacebookView'");
    target.mTwitterView = Utils.findRequiredView(source, R.id.attendee_twitter, "field 'mTwitterView'");
    target.mSocialLayout = Utils.findRequiredView(source, R.id.guide_social_layout, "field 'mSocialLayout'");
    target.mPostsLayout = Utils.findRequiredView(source, R.id.attached_items_bar, "field 'mPostsLayout'");
    target.vPostsTitle = Utils.castView(Utils.findRequiredView(source, R.id.attached_items_title, "field 'vPostsTitle'"), R.id.attached_items_title, "field 'vPostsTitle'", TextView.class);
    target.vPostsIcon = Utils.castView(Utils.findRequiredView(source, R.id.attached_items_icon, "field 'vPostsIcon'"), R.id.attached_items_icon, "field 'vPostsIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SocialDetailsFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.mImageView = null;
    target.mWebsiteView = null;
    target.mEmailView = null;
    target.mPhoneView = null;
    target.mWebsiteLayout = null;
    target.mEmailLayout = null;
    target.mPhoneLayout = null;
    target.mLinkedinView = null;
    target.mFacebookView = null;
    target.mTwitterView = null;
    target.mSocialLayout = null;
    target.mPostsLayout = null;
    target.vPostsTitle = null;
    target.vPostsIcon = null;

    // Base fields are cleared last, the reverse of the constructor, where they were bound first.
    super.unbind();
  }
}
