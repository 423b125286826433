/*
 * Fills a rating row holder's points and description text views from its layout, and clears them
 * in unbind.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class RatingListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RatingListAdapter.ViewHolder target;

  @UiThread
  public RatingListAdapter$ViewHolder_ViewBinding(RatingListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing view, or one that is not a TextView, makes the lookup throw, so the layout must
    // hold both ids.
    target.pointsTV = Utils.findRequiredViewAsType(source, R.id.points_text_view, "field 'pointsTV'", TextView.class);
    target.descriptionTV = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTV'", TextView.class);
  }

  @Override
  public void unbind() {
    RatingListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointsTV = null;
    target.descriptionTV = null;
  }
}
