/*
 * Finds a map group row's pin image by id, stores it in the holder, and clears it on unbind. A
 * missing pin, or one that is not an ImageView, makes construction throw, and so does a second
 * unbind.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class MapGroupsAdapter$GroupPinViewHolder_ViewBinding implements Unbinder {
  private MapGroupsAdapter.GroupPinViewHolder target;

  public MapGroupsAdapter$GroupPinViewHolder_ViewBinding(MapGroupsAdapter.GroupPinViewHolder target, View source) {
    this.target = target;

    // The quoted field name only feeds the error message.
    target.groupPin = Utils.findRequiredViewAsType(source, R.id.groupPin, "field 'groupPin'", ImageView.class);
  }

  @Override
  public void unbind() {
    MapGroupsAdapter.GroupPinViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupPin = null;
  }
}
