/*
 * Error handler that turns any throwable into a null Boolean, ending the stream with a null value
 * instead of an error.
 */
package app.attendee.profile;

import rx.functions.Func1;

public final class NullOnError implements Func1<Throwable, Boolean> {

  public static final NullOnError instance = new NullOnError();

  @Override
  public final Boolean call(Throwable throwable) {
    return null;
  }
}
