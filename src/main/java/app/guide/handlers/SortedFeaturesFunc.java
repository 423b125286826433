/*
 * Turns an app stage config into a new ArrayList of its features sorted by
 * DataUtils.PriorityComparator. When the config has no features list, the result is an empty list.
 */
package app.guide.handlers;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.utils.DataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

public final class SortedFeaturesFunc implements Func1 {

  /**
   * A single shared instance is enough because the function keeps no state.
   */
  public static final SortedFeaturesFunc INSTANCE = new SortedFeaturesFunc();

  @Override
  public final Object call(Object object) {

    AppStageConfig config = (AppStageConfig) object;

    List features;

    // Copying the list means the sort does not reorder the config's own list.
    if (config.data().features() != null)
      features = new ArrayList<>(config.data().features());

    else
      features = new ArrayList<>();

    Collections.sort(features, new DataUtils.PriorityComparator());

    // The capacity is one more than the number of features, but only the sorted features are
    // added.
    ArrayList res = new ArrayList<>(features.size() + 1);

    res.addAll(features);

    return res;
  }

}
