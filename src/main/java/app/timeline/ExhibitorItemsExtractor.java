/*
 * Maps an exhibitors feature to its items through Utils.emptyIfNull, so FeatureItemIdsProvider's
 * flatMapIterable can flatten each feature's exhibitor items.
 */
package app.timeline;

import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.utils.Utils;

import java.util.List;

import rx.functions.Func1;

public final class ExhibitorItemsExtractor implements Func1<ExhibitorsFeature, List<?>> {
    public static final ExhibitorItemsExtractor INSTANCE = new ExhibitorItemsExtractor();

    @Override
    public List<?> call(ExhibitorsFeature feature) {
        return Utils.emptyIfNull(feature.getItems());
    }
}
