/*
 * Error handler that turns any throwable into false, so a stream ends with a false value instead
 * of an error.
 */
package app.attendee.profile;

import rx.functions.Func1;

public final class FalseOnError implements Func1<Throwable, Boolean> {

  public static final FalseOnError instance = new FalseOnError();

  @Override
  public final Boolean call(Throwable throwable) {
    return false;
  }
}
