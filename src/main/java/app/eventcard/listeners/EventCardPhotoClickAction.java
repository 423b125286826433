/*
 * Handles a photo tap inside an event card gallery: reports the gallery feature id, the photo's
 * type and id, and the event id, then switches to the fullscreen photo gallery.
 */
package app.eventcard.listeners;

import com.brivivel.android.app.fragments.event.EventCardFragment;
import com.brivivel.android.app.model.features.items.Photo;
import com.brivivel.android.app.model.features.items.PhotoGalleryFeature;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.EventCardParams;
import com.brivivel.android.app.ui.navigation.params.FullscreenPhotoGalleryParams;

import rx.functions.Action3;

public final class EventCardPhotoClickAction implements Action3<PhotoGalleryFeature, Photo, Integer> {
  public final EventCardFragment fragment;

  public EventCardPhotoClickAction(EventCardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(PhotoGalleryFeature feature, Photo photo, Integer position) {
    // Event id comes from casting the content params to EventCardParams, so the fragment must have
    // been opened with that type.
    fragment.keenHelper.reportObjectDetails(
        feature.id(), photo.type(), photo.id(), ((EventCardParams) fragment.getContentParams(fragment)).eventId(), "event-card");

    // The tapped position goes along with the whole gallery feature, not only the tapped photo.
    fragment.contentSwitcher()
        .switchContent(ContentTypes.FULLSCREEN_PHOTO_GALLERY, FullscreenPhotoGalleryParams.create(position, feature));
  }
}
