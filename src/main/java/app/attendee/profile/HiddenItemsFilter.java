/*
 * Maps a pair to the result of TimeLineAgregator.filterHidden, using only the pair's first element
 * as the list.
 */
package app.attendee.profile;

import android.util.Pair;

import com.brivivel.android.app.providers.timeline.TimeLineAgregator;

import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

public final class HiddenItemsFilter implements Func1<Pair, Object> {

  public static final HiddenItemsFilter instance = new HiddenItemsFilter();

  @Override
  public final Object call(Pair pair) {
    // The second element of the pair is ignored, and an empty map is passed as filterHidden's
    // second argument.
    return TimeLineAgregator.filterHidden((List) pair.first, Collections.emptyMap());
  }
}
