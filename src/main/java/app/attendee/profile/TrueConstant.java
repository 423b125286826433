/*
 * Maps any input, including null, to true.
 */
package app.attendee.profile;

import rx.functions.Func1;

public final class TrueConstant implements Func1 {

  public static final TrueConstant instance = new TrueConstant();

  @Override
  public final Object call(Object o) {
    return true;
  }
}
