/*
 * Pass-through Func1 that applies each emitted ScheduleFeature to the schedule fragment as a side
 * effect and returns the same feature unchanged, so it can sit inside a mapping chain.
 */
package app.guide.filter.actions;

import com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;

import rx.functions.Func1;

public final class FeatureSelector implements Func1<ScheduleFeature, ScheduleFeature> {
    public final ScheduleFilteredListFragment fragment;

    @Override
    public ScheduleFeature call(ScheduleFeature f) {
        fragment.applyFeature(f);
        return f;
    }

    public FeatureSelector(ScheduleFilteredListFragment fragment) {
        this.fragment = fragment;
    }
}
