/*
 * Binds the one image of a photo grid cell to PhotosGridAdapter.ViewHolder.vPhoto and clears it in
 * unbind(), which throws once the binding is already cleared.
 */
package com.brivivel.android.app.adapters.gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.brivivel.android.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PhotosGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotosGridAdapter.ViewHolder target;

  @UiThread
  public PhotosGridAdapter$ViewHolder_ViewBinding(PhotosGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming 'vPhoto' when the id is missing or its view is not an
    // ImageView.
    target.vPhoto = Utils.findRequiredViewAsType(source, R.id.item_photo_in_photo_grid_image, "field 'vPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotosGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPhoto = null;
  }
}
