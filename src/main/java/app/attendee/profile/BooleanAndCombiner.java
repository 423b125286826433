/*
 * Joins two Boolean values with a logical AND; a null argument throws when it is unboxed.
 */
package app.attendee.profile;

import rx.functions.Func2;

public final class BooleanAndCombiner implements Func2<Boolean, Boolean, Boolean> {

  public static final BooleanAndCombiner instance = new BooleanAndCombiner();

  @Override
  public final Boolean call(Boolean lhs, Boolean rhs) {
    return lhs && rhs;
  }
}
