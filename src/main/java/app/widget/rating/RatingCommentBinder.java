/*
 * Sets the rating panel's action text once the user's own rating arrives: an existing non-empty
 * comment offers to edit the review, and anything else offers to write one. Afterwards both the
 * text and the panel are made visible.
 */
package app.widget.rating;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brivivel.android.app.model.briefcase.RatingBriefcase;
import com.brivivel.android.app.widget.controller.RatingPanelController;
import com.brivivel.conftgv0vh.R;

import lombok.RequiredArgsConstructor;

import rx.functions.Action1;

@RequiredArgsConstructor
public final class RatingCommentBinder implements Action1<RatingBriefcase> {
  public final RatingPanelController.RatingViewHolder holder;
  public final Context context;
  public final View view;

  @Override
  public void call(RatingBriefcase rating) {
    // A null rating counts as having no comment, so it gets the write prompt rather than failing.
    final boolean hasNonEmptyComment = ((rating != null) && !TextUtils.isEmpty(rating.attrs().comment()));
    holder.mYourRatingTextView.setText(hasNonEmptyComment ?
                context.getString(R.string.edit_your_review) : context.getString(R.string.write_a_review));

    holder.mYourRatingTextView.setVisibility(View.VISIBLE);
    view.setVisibility(View.VISIBLE);
  }
}
