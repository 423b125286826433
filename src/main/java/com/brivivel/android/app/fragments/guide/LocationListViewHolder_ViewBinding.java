/*
 * The holder gets its maps layout only through this binding. Its constructor takes just a context,
 * so mMapsLayout stays null until this runs and is null again after unbind.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

/**
 * Binds the LocationListViewHolder layout into its public field and clears it again in unbind.
 */
public class LocationListViewHolder_ViewBinding implements Unbinder {
  private LocationListViewHolder target;

  public LocationListViewHolder_ViewBinding(LocationListViewHolder target, View source) {
    this.target = target;

    target.mMapsLayout = Utils.findRequiredViewAsType(source, R.id.maps_layout, "field 'mMapsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LocationListViewHolder target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapsLayout = null;
  }
}
