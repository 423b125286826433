/*
 * Reducer that adds a group's count to a running total; for example, seed 0 with groups of 3 and 4
 * gives 7.
 */
package app.adapters.bookmarks;

import com.brivivel.android.app.adapters.bookmarks.FeatureBriefcaseGroup;

import rx.functions.Func2;

public final class CountSumFunc implements Func2<Integer, FeatureBriefcaseGroup, Integer> {
    public static final CountSumFunc INSTANCE = new CountSumFunc();

    @Override
    public Integer call(Integer integer, FeatureBriefcaseGroup featureBriefcaseGroup) {
        // The accumulator is unboxed here, so a null seed would throw.
        return integer + featureBriefcaseGroup.count;
    }
}
