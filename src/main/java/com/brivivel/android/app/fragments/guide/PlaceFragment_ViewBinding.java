/*
 * Extends the item details binding with the place's name, address, bookmarks button and map pin
 * icon. The parent constructor binds the toolbar before these lookups, and the parent unbind
 * clears it after them.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.brivivel.android.app.R;

import butterknife.internal.Utils;

public class PlaceFragment_ViewBinding extends GuideItemFragment_ViewBinding {
  private PlaceFragment target;

  @UiThread
  public PlaceFragment_ViewBinding(PlaceFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.viewholder_place_name, "field 'mNameTextView'", TextView.class);
    target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.viewholder_place_address, "field 'mAddressTextView'", TextView.class);
    // Looked up as a plain view with no type check, so any view with this id is accepted.
    target.vBookmarksButton = Utils.findRequiredView(source, R.id.vBookmarksButton, "field 'vBookmarksButton'");
    target.mMapPin = Utils.findRequiredViewAsType(source, R.id.viewholder_place_icon, "field 'mMapPin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTextView = null;
    target.mAddressTextView = null;
    target.vBookmarksButton = null;
    target.mMapPin = null;

    // Runs last, so the toolbar is cleared after the place fields, the reverse of the binding
    // order.
    super.unbind();
  }
}
