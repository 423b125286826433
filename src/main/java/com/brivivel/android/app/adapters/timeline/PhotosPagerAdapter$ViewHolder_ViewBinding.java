/*
 * Looks up a photo page's five views in the page layout and stores them on the holder, then sets
 * all five back to null on unbind. A binding can be unbound only once.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

import butterknife.internal.Utils;

/**
 * Binds a timeline photo page's progress, retry, image and title views.
 */
public class PhotosPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotosPagerAdapter.ViewHolder target;

  public PhotosPagerAdapter$ViewHolder_ViewBinding(PhotosPagerAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from the layout, and castView throws when the
    // view is not of the given class, so a layout change shows up at bind time. retryHolder and
    // photoFooter are kept as plain views and need no cast.
    target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progress_wheel, "field 'progressBar'"), R.id.progress_wheel, "field 'progressBar'", MaterialProgressView.class);
    target.retryHolder = Utils.findRequiredView(source, R.id.reload_button, "field 'retryHolder'");
    target.imageView = Utils.castView(Utils.findRequiredView(source, R.id.photo, "field 'imageView'"), R.id.photo, "field 'imageView'", ImageView.class);
    target.photoFooter = Utils.findRequiredView(source, R.id.photo_text_footer, "field 'photoFooter'");
    target.textView = Utils.castView(Utils.findRequiredView(source, R.id.photo_text, "field 'textView'"), R.id.photo_text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotosPagerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    this.target = null;

    target.progressBar = null;
    target.retryHolder = null;
    target.imageView = null;
    target.photoFooter = null;
    target.textView = null;
  }
}
