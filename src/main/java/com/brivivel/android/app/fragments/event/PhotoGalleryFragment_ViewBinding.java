/*
 * Looks up the gallery's recycler view by id, checks that it is a RecyclerView, and stores it in
 * the fragment's photoGrid field. unbind clears that field again.
 */
package com.brivivel.android.app.fragments.event;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PhotoGalleryFragment_ViewBinding implements Unbinder {
  private PhotoGalleryFragment target;

  @UiThread
  public PhotoGalleryFragment_ViewBinding(PhotoGalleryFragment target, View source) {
    this.target = target;

    target.photoGrid = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'photoGrid'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGalleryFragment target = this.target;
    // The target is nulled on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoGrid = null;
  }
}
