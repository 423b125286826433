/*
 * Rx predicate that keeps the features belonging to one briefcase group.
 */
package app.notes;

import com.brivivel.android.app.adapters.bookmarks.FeatureBriefcaseGroup;
import com.brivivel.android.app.model.features.base.Feature;

import rx.functions.Func1;

public final class FeatureGroupMatchFunc implements Func1 {
    public final FeatureBriefcaseGroup featureGroup;

    public FeatureGroupMatchFunc(FeatureBriefcaseGroup featureBriefcaseGroup) {
        this.featureGroup = featureBriefcaseGroup;
    }

    @Override
    public final Object call(Object obj) {
        FeatureBriefcaseGroup featureBriefcaseGroup = this.featureGroup;
        Feature feature = (Feature) obj;
        // The group id "all" matches every feature. Otherwise the group's featureId must equal the
        // feature's id: group "f1" keeps feature "f1" and drops "f2".
        return ("all".equals(featureBriefcaseGroup.featureId) || featureBriefcaseGroup.featureId.equals(feature.id())) ? Boolean.TRUE : Boolean.FALSE;
    }
}
