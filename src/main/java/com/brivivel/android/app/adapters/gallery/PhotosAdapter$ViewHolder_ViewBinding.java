/*
 * Binds a photo cell's rounded image, progress indicator and retry control to the fields of
 * PhotosAdapter.ViewHolder, and clears them in unbind(). Each lookup throws with the field's name
 * if its view is absent, and a second unbind() throws too.
 */
package com.brivivel.android.app.adapters.gallery;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.progress.MaterialProgressView;
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PhotosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotosAdapter.ViewHolder target;

  @UiThread
  public PhotosAdapter$ViewHolder_ViewBinding(PhotosAdapter.ViewHolder target, View source) {
    this.target = target;

    target.vPhoto = Utils.findRequiredViewAsType(source, R.id.item_photo_iv_photo, "field 'vPhoto'", RoundedImageView.class);
    // Must be a MaterialProgressView from the app's widget package.
    target.vProgress = Utils.findRequiredViewAsType(source, R.id.item_photo_progress_bar, "field 'vProgress'", MaterialProgressView.class);
    // Only a plain View is needed for the retry control, so any view type works here.
    target.vRetry = Utils.findRequiredView(source, R.id.item_photo_retry_button, "field 'vRetry'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotosAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPhoto = null;
    target.vProgress = null;
    target.vRetry = null;
  }
}
