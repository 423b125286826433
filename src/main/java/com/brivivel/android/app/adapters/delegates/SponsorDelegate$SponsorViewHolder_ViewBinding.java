/*
 * Connects a SponsorViewHolder's fields to its inflated row. The parent binding runs first for the
 * inherited fields. Then the photo, status icon, sponsor name and level views are found by id,
 * checked and cast. unbind clears them once and then lets the parent clear its own fields.
 */
package com.brivivel.android.app.adapters.delegates;

import android.view.View;

import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class SponsorDelegate$SponsorViewHolder_ViewBinding extends BaseFollowableViewHolder_ViewBinding {
  private SponsorDelegate.SponsorViewHolder target;

  public SponsorDelegate$SponsorViewHolder_ViewBinding(SponsorDelegate.SponsorViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // Every lookup here is required. A missing id throws with the quoted field name in the
    // message, and a view of the wrong type fails in castView.
    target.photoImageView = Utils.castView(
        Utils.findRequiredView(source, R.id.photo_image_view, "field 'photoImageView'"), R.id.photo_image_view, "field 'photoImageView'", com.makeramen.roundedimageview.RoundedImageView.class);
    target.statusView = Utils.castView(
        Utils.findRequiredView(source, R.id.sponsor_status, "field 'statusView'"), R.id.sponsor_status, "field 'statusView'", android.widget.ImageView.class);
    target.sponsorTextView = Utils.castView(
        Utils.findRequiredView(source, R.id.sponsor, "field 'sponsorTextView'"), R.id.sponsor, "field 'sponsorTextView'", android.widget.TextView.class);
    target.levelTextView = Utils.castView(
        Utils.findRequiredView(source, R.id.level, "field 'levelTextView'"), R.id.level, "field 'levelTextView'", android.widget.TextView.class);
  }

  @Override
  public void unbind() {
    SponsorDelegate.SponsorViewHolder target = this.target;
    // A repeated unbind throws here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImageView = null;
    target.statusView = null;
    target.sponsorTextView = null;
    target.levelTextView = null;

    // Runs last, so the inherited fields are cleared after this class's own fields.
    super.unbind();
  }
}
