/*
 * Fills a GalleryCardViewHolder's title and gallery strip fields from its layout by id, and clears
 * them in unbind(), which throws when called a second time. The raw target type lets one binder
 * serve the holder whatever its type arguments.
 */
package com.brivivel.android.app.adapters.events.card.delegates;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class GalleryCardViewHolder_ViewBinding implements Unbinder {
  private GalleryCardViewHolder target;

  @UiThread
  public GalleryCardViewHolder_ViewBinding(GalleryCardViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.gallery_title, "field 'titleView'", TextView.class);
    // Must be a GalleryViewGroup, or the lookup fails.
    target.galleryGroup = Utils.findRequiredViewAsType(source, R.id.gallery_group, "field 'galleryGroup'", GalleryViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.galleryGroup = null;
  }
}
