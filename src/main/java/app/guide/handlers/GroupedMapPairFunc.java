/*
 * Pairs a collected list with the key of the grouped observable it came from, giving one
 * key-and-list pair per group.
 */
package app.guide.handlers;

import android.util.Pair;

import java.util.List;

import rx.functions.Func1;
import rx.observables.GroupedObservable;

public final class GroupedMapPairFunc implements Func1<List, Pair> {
  public final GroupedObservable group;

  public GroupedMapPairFunc(GroupedObservable group) {
    this.group = group;
  }

  @Override
  public Pair call(List configs) {
    return Pair.create(group.getKey(), configs);
  }
}
