/*
 * Error fallback for a rating fetch: it logs a warning naming the target type and id, then returns
 * null as the replacement rating.
 */
package app.widget.rating;

import com.brivivel.android.app.model.Rating;

import lombok.RequiredArgsConstructor;

import rx.functions.Func1;
import timber.log.Timber;

@RequiredArgsConstructor
public final class RatingFetchErrorLogger implements Func1<Throwable, Rating> {
  public final String targetType;
  public final String targetId;

  @Override
  public Rating call(Throwable error) {
    Timber.w(error, "can not fetch rating for %s %s", targetType, targetId);
    return null;
  }
}
