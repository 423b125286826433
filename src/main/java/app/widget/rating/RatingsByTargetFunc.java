/*
 * Finds the first RatingBriefcase in a raw list whose target id matches; elements of any other
 * type are skipped.
 */
package app.widget.rating;

import com.brivivel.android.app.model.briefcase.RatingBriefcase;

import java.util.List;

import lombok.RequiredArgsConstructor;

import rx.Observable;
import rx.functions.Func1;

@RequiredArgsConstructor
public final class RatingsByTargetFunc implements Func1<List, Observable<RatingBriefcase>> {
  public final String targetId;

  @Override
  public Observable<RatingBriefcase> call(List ratingBriefcases) {
    // When nothing matches, first() errors, and onErrorReturn turns that or any other error into a
    // single null.
    return Observable.from(ratingBriefcases).ofType(RatingBriefcase.class)
            .first(new TargetIdMatcher(targetId))
            .onErrorReturn(IgnoreErrorFunc.INSTANCE);
  }
}
