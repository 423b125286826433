/*
 * Orders pairs by their first elements using MapFeature.GROUPS_SORT_FUNC; the second elements play
 * no part in the order.
 */
package app.guide.handlers;

import android.util.Pair;

import com.brivivel.android.app.model.features.guide.MapFeature;

import rx.functions.Func2;

public final class MapGroupsSortFunc implements Func2<Pair, Pair, Integer> {
  /**
   * One shared instance is enough because the function holds no state.
   */
  public static final MapGroupsSortFunc instance = new MapGroupsSortFunc();

  @Override
  public Integer call(Pair lhs, Pair rhs) {
    return (Integer) ((Func2) MapFeature.GROUPS_SORT_FUNC).call(lhs.first, rhs.first);
  }
}
