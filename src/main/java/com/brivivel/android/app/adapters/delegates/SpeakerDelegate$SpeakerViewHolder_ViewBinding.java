/*
 * Connects a SpeakerViewHolder's fields to the views of the row it was inflated from, and later
 * releases them. The constructor first lets the parent binding fill the inherited fields. It then
 * finds each speaker view by id, casts it to its field type, and reads the avatar size from a
 * dimension resource. unbind undoes this and works only once.
 */
package com.brivivel.android.app.adapters.delegates;

import android.view.View;

import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class SpeakerDelegate$SpeakerViewHolder_ViewBinding extends BaseFollowableViewHolder_ViewBinding {
  private SpeakerDelegate.SpeakerViewHolder target;

  public SpeakerDelegate$SpeakerViewHolder_ViewBinding(SpeakerDelegate.SpeakerViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // Photo, name and position are required lookups, so a layout without one of these ids fails
    // here with the quoted field name in the message. Company is fetched with a plain findViewById
    // and skips that check.
    target.photoImageView = Utils.castView(
        Utils.findRequiredView(source, R.id.photo_image_view, "field 'photoImageView'"), R.id.photo_image_view, "field 'photoImageView'", com.makeramen.roundedimageview.RoundedImageView.class);
    target.name = Utils.castView(
        Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", android.widget.TextView.class);
    target.position = Utils.castView(
        Utils.findRequiredView(source, R.id.position, "field 'position'"), R.id.position, "field 'position'", android.widget.TextView.class);
    target.company = Utils.castView(
        source.findViewById(R.id.company), R.id.company, "field 'company'", android.widget.TextView.class);
    // getDimensionPixelSize turns the dimension into whole pixels for the current screen density.
    target.dAvatarSize = source.getContext().getResources().getDimensionPixelSize(R.dimen.icon_large_size);
  }

  @Override
  public void unbind() {
    SpeakerDelegate.SpeakerViewHolder target = this.target;
    // A second unbind call stops here, because the first call already cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImageView = null;
    target.name = null;
    target.position = null;
    target.company = null;

    // The parent clears the inherited fields only after this class has cleared its own.
    super.unbind();
  }
}
