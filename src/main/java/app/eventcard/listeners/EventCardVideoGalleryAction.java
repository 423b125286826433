/*
 * Opens a video gallery from the event card: reports the feature with the event id and label
 * "event-card", then switches content to VIDEO_GALLERY with params made from the feature.
 */
package app.eventcard.listeners;

import com.brivivel.android.app.fragments.event.EventCardFragment;
import com.brivivel.android.app.model.features.items.VideoGalleryFeature;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.EventCardParams;
import com.brivivel.android.app.ui.navigation.params.VideoGalleryParams;

import rx.functions.Action1;

public final class EventCardVideoGalleryAction implements Action1<VideoGalleryFeature> {
  public final EventCardFragment fragment;

  public EventCardVideoGalleryAction(EventCardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(VideoGalleryFeature feature) {
    // The EventCardParams cast requires that the fragment was opened with event-card params.
    fragment.keenHelper.reportFeature(feature, ((EventCardParams) fragment.getContentParams(fragment)).eventId(), "event-card");
    fragment.contentSwitcher().switchContent(ContentTypes.VIDEO_GALLERY, VideoGalleryParams.create(feature));
  }
}
