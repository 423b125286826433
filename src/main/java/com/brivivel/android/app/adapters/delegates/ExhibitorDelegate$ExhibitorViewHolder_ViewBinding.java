/*
 * Attaches the exhibitor row's child views to an ExhibitorDelegate.ExhibitorViewHolder and later
 * detaches them. The parent binding fills the shared followable fields first, then four required
 * ids are looked up in the row and cast to their field types; unbind clears these four fields
 * before calling the parent's unbind.
 */
package com.brivivel.android.app.adapters.delegates;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.internal.Utils;

public class ExhibitorDelegate$ExhibitorViewHolder_ViewBinding extends BaseFollowableViewHolder_ViewBinding {
  private ExhibitorDelegate.ExhibitorViewHolder target;

  public ExhibitorDelegate$ExhibitorViewHolder_ViewBinding(ExhibitorDelegate.ExhibitorViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // findRequiredView fails if the id is missing from the row and castView fails if the view has
    // another class, so a layout change shows up here with the field name in the message.
    target.photoImageView = Utils.castView(Utils.findRequiredView(source, R.id.photo_image_view, "field 'photoImageView'"), R.id.photo_image_view, "field 'photoImageView'", RoundedImageView.class);
    target.statusView = Utils.castView(Utils.findRequiredView(source, R.id.exhibitor_status, "field 'statusView'"), R.id.exhibitor_status, "field 'statusView'", ImageView.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
    target.booth = Utils.castView(Utils.findRequiredView(source, R.id.booth, "field 'booth'"), R.id.booth, "field 'booth'", TextView.class);
  }

  @Override
  public void unbind() {
    ExhibitorDelegate.ExhibitorViewHolder target = this.target;
    // The target field doubles as the bound flag, so a second unbind throws here instead of
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImageView = null;
    target.statusView = null;
    target.name = null;
    target.booth = null;

    super.unbind();
  }
}
