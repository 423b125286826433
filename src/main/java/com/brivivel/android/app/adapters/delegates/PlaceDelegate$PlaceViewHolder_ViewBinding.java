/*
 * Attaches the three place-row views to a PlaceDelegate.PlaceViewHolder and detaches them again.
 * The parent binding runs first for the shared followable fields, then each required id is looked
 * up and cast. unbind nulls these fields before calling the parent.
 */
package com.brivivel.android.app.adapters.delegates;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.R;

import butterknife.internal.Utils;

public class PlaceDelegate$PlaceViewHolder_ViewBinding extends BaseFollowableViewHolder_ViewBinding {
  private PlaceDelegate.PlaceViewHolder target;

  public PlaceDelegate$PlaceViewHolder_ViewBinding(PlaceDelegate.PlaceViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.nameTextView = Utils.castView(Utils.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'"), R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.addressTextView = Utils.castView(Utils.findRequiredView(source, R.id.address_text_view, "field 'addressTextView'"), R.id.address_text_view, "field 'addressTextView'", TextView.class);
    target.mapPin = Utils.castView(Utils.findRequiredView(source, R.id.map_pin, "field 'mapPin'"), R.id.map_pin, "field 'mapPin'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlaceDelegate.PlaceViewHolder target = this.target;
    // A null target marks an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.addressTextView = null;
    target.mapPin = null;

    super.unbind();
  }
}
