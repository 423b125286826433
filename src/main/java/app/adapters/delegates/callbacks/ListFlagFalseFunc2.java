/*
 * Gives a constant FALSE answer to list-and-position checks through one static, stateless instance
 * that callers can share.
 */
package app.adapters.delegates.callbacks;

import rx.functions.Func2;

public final class ListFlagFalseFunc2 implements Func2 {
  public ListFlagFalseFunc2() {
  }
  // Never matches, whatever the list or position.
  @Override public final Object call(Object items, Object position) {
    return Boolean.FALSE;
  }
  public static final ListFlagFalseFunc2 instance = new ListFlagFalseFunc2();
}
