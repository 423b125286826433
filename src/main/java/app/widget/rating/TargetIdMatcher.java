/*
 * Predicate that accepts a rating briefcase whose attributes carry the stored target id, compared
 * with equals.
 */
package app.widget.rating;

import com.brivivel.android.app.model.briefcase.RatingBriefcase;

import lombok.RequiredArgsConstructor;

import rx.functions.Func1;

@RequiredArgsConstructor
public final class TargetIdMatcher implements Func1<RatingBriefcase, Boolean> {
  public final String targetId;

  @Override
  public Boolean call(RatingBriefcase ratingBriefcase) {
    return ratingBriefcase.attrs().targetId().equals(targetId);
  }
}
