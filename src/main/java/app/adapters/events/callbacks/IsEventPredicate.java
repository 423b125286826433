/*
 * Tests whether the list element at a given position is an Event; a null element yields false,
 * since instanceof rejects null.
 */
package app.adapters.events.callbacks;

import com.brivivel.android.app.model.events.Event;

import java.util.List;

import rx.functions.Func2;

public final class IsEventPredicate implements Func2 {
  public IsEventPredicate() {
  }
  @Override public final Object call(Object items, Object position) {
    return ((List) items).get((Integer) position) instanceof Event;
  }
  public static final IsEventPredicate instance = new IsEventPredicate();
}
