package app.widget.rating;

import com.brivivel.android.app.model.briefcase.RatingBriefcase;

import rx.functions.Func1;

/**
 * Maps any error to a null rating briefcase.
 */
public final class IgnoreErrorFunc implements Func1<Throwable, RatingBriefcase> {
  /**
   * Stateless, so one shared instance serves all calls; callers must handle null.
   */
  public static final IgnoreErrorFunc INSTANCE = new IgnoreErrorFunc();

  @Override
  public RatingBriefcase call(Throwable throwable) {
    return null;
  }
}
