/*
 * Rx mapping that tags a list with the briefcase group it was built for. It returns an android
 * Pair of the stored group and the incoming list, and NotesLoadFunc uses it as its final step.
 */
package app.notes;

import android.util.Pair;

import com.brivivel.android.app.adapters.bookmarks.FeatureBriefcaseGroup;

import java.util.List;

import rx.functions.Func1;

public final class FeatureGroupPairFunc implements Func1 {
    public final FeatureBriefcaseGroup featureGroup;

    public FeatureGroupPairFunc(FeatureBriefcaseGroup featureBriefcaseGroup) {
        this.featureGroup = featureBriefcaseGroup;
    }

    @Override
    public final Object call(Object obj) {
        List list = (List) obj;
        return Pair.create(this.featureGroup, list);
    }
}
