/*
 * Binds a RatingPanelController.RatingViewHolder's five view fields to the views found by id under
 * a source view, and nulls them on unbind, which throws if called a second time.
 */
package com.brivivel.android.app.widget.controller;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class RatingPanelController$RatingViewHolder_ViewBinding implements Unbinder {
  private RatingPanelController.RatingViewHolder target;

  public RatingPanelController$RatingViewHolder_ViewBinding(RatingPanelController.RatingViewHolder target, View source) {
    this.target = target;

    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'mRatingBar'", RatingBar.class);
    target.mRatingCountTextView = Utils.findRequiredViewAsType(source, R.id.rating_count, "field 'mRatingCountTextView'", TextView.class);
    target.mYourRatingTextView = Utils.findRequiredViewAsType(source, R.id.your_rating, "field 'mYourRatingTextView'", TextView.class);
    // vRateNow and mReviewImage are kept as plain Views with no type check. The three fields above
    // are checked against RatingBar or TextView, so a layout that changes those views' types fails
    // here.
    target.vRateNow = Utils.findRequiredView(source, R.id.rate_now, "field 'vRateNow'");
    target.mReviewImage = Utils.findRequiredView(source, R.id.review_image_view, "field 'mReviewImage'");
  }

  @Override
  public void unbind() {
    RatingPanelController.RatingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatingBar = null;
    target.mRatingCountTextView = null;
    target.mYourRatingTextView = null;
    target.vRateNow = null;
    target.mReviewImage = null;
  }
}
