/*
 * Renders the rating panel from a pair made of the user's own rating and the target's aggregate
 * rating, either of which may be null. It sets the star bar, the count line and the user's-rating
 * line, then reveals the panel.
 */
package app.widget.rating;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.brivivel.android.app.model.Rating;
import com.brivivel.android.app.model.briefcase.RatingBriefcase;
import com.brivivel.android.app.widget.controller.RatingPanelController;
import com.brivivel.conftgv0vh.R;

import lombok.RequiredArgsConstructor;

import rx.functions.Action1;

@RequiredArgsConstructor
public final class RatingDisplayBinder implements Action1<Pair<RatingBriefcase, Rating>> {
  public final boolean showAverage;
  public final RatingPanelController.RatingViewHolder holder;
  public final Context context;
  public final View view;

  @Override
  public void call(Pair<RatingBriefcase, Rating> rateAvgPair) {
    Rating avg = rateAvgPair.second;
    RatingBriefcase yourRating = rateAvgPair.first;

    // The bar shows the average only when showAverage is set and an average exists; otherwise it
    // falls back to the user's score, and with both missing it keeps its current value.
    if (showAverage && (avg != null)) {
      holder.mRatingBar.setRating(avg.getAverage());
    } else if (yourRating != null) {
      holder.mRatingBar.setRating(yourRating.attrs().rate());
    }

    holder.mRatingBar.setVisibility(View.VISIBLE);

    // With no counted ratings and no own rating, the line invites the user to be first; an average
    // with 0 rates plus an own rating of 4 hides the line instead.
    if ((avg == null || avg.getRatesCount() == 0) && yourRating == null) {
      holder.mRatingCountTextView.setText(R.string.no_ratings_be_first);
      holder.mRatingCountTextView.setVisibility(View.VISIBLE);
    } else if (avg != null && avg.getRatesCount() != 0 && showAverage) {
      holder.mRatingCountTextView.setText(context.getResources().getQuantityString(R.plurals.d_ratings,
              avg.getRatesCount(),
              avg.getRatesCount()));
      holder.mRatingCountTextView.setVisibility(View.VISIBLE);
    } else {
      holder.mRatingCountTextView.setVisibility(View.GONE);
    }

    if (yourRating != null) {
      Float rating = yourRating.attrs().rate();
      holder.mYourRatingTextView.setVisibility(View.VISIBLE);
      // intValue truncates, so a rate of 3.5 is shown as 3.
      holder.mYourRatingTextView.setText(context.getString(R.string.your_rating_d,
          rating.intValue()));
      // The own-rating line and the rate-now prompt are never shown together.
      holder.vRateNow.setVisibility(View.GONE);
    } else  {
      holder.mYourRatingTextView.setVisibility(View.GONE);
      holder.mYourRatingTextView.setText("");
      holder.vRateNow.setVisibility(View.VISIBLE);
    }

    view.setVisibility(View.VISIBLE);
  }

}
