/*
 * Lazy iterable over all sessions of a schedule feature. Each iterator() call asks the fragment's
 * scheduleProvider again, so each pass sees whatever the provider returns at that moment.
 */
package app.guide.handlers;

import com.brivivel.android.app.fragments.guide.InteractiveMapFeatureFragment;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;

import java.util.Iterator;

public final class ScheduleSessionsIterable implements Iterable {
    public final InteractiveMapFeatureFragment fragment;
    public final Feature feature;

    public ScheduleSessionsIterable(InteractiveMapFeatureFragment fragment, Feature feature) {
        this.fragment = fragment;
        this.feature = feature;
    }

    @Override
    public Iterator iterator() {
        // The feature must be a ScheduleFeature, or the cast throws ClassCastException when
        // iteration starts rather than at construction.
        return fragment.scheduleProvider.getAllSessions((ScheduleFeature) feature).iterator();
    }
}
