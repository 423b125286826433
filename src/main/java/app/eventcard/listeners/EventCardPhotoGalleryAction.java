/*
 * Opens a photo gallery from the event card: reports the feature with the event id and label
 * "event-card" through keenHelper, then switches content to PHOTO_GALLERY with params built from
 * that feature.
 */
package app.eventcard.listeners;

import com.brivivel.android.app.fragments.event.EventCardFragment;
import com.brivivel.android.app.model.features.items.PhotoGalleryFeature;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.EventCardParams;
import com.brivivel.android.app.ui.navigation.params.PhotoGalleryParams;

import rx.functions.Action1;

public final class EventCardPhotoGalleryAction implements Action1<PhotoGalleryFeature> {
    public final EventCardFragment fragment;

    public EventCardPhotoGalleryAction(EventCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(PhotoGalleryFeature photoGalleryFeature) {
        // Reporting happens before the switch, and the EventCardParams cast throws if the fragment
        // was opened with another params type.
        fragment.keenHelper.reportFeature(photoGalleryFeature, ((EventCardParams) fragment.getContentParams(fragment)).eventId(), "event-card");
        fragment.contentSwitcher().switchContent(ContentTypes.PHOTO_GALLERY, PhotoGalleryParams.create(photoGalleryFeature));
  }
}
