/*
 * Handles a feature tap on the event card: it reports the feature with the event id and source
 * label "event-card" through keenHelper, then shows it via FeatureListBottomSheet.
 */
package app.eventcard.listeners;

import com.brivivel.android.app.fragments.FeatureListBottomSheet;
import com.brivivel.android.app.fragments.event.EventCardFragment;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.ui.navigation.params.EventCardParams;

import rx.functions.Action1;

public final class EventCardFeatureClickAction implements Action1<Feature> {
  public final EventCardFragment fragment;

  public EventCardFeatureClickAction(EventCardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Feature feature) {
    // Content params are cast to EventCardParams, so the fragment must have been opened with
    // event-card params or the cast throws.
    fragment.keenHelper.reportFeature(feature, ((EventCardParams) fragment.getContentParams(fragment)).eventId(), "event-card");
    FeatureListBottomSheet.showFeature(fragment, feature);
  }
}
