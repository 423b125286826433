/*
 * Item click handler for a photo gallery list: it reports the tapped photo through keenHelper with
 * the stored event id and label "feature", then switches to the fullscreen gallery of the stored
 * feature at the clicked position.
 */
package app.eventcard.listeners;

import com.brivivel.android.app.adapters.base.ListRecyclerViewAdapter;
import com.brivivel.android.app.fragments.event.PhotoGalleryFragment;
import com.brivivel.android.app.model.features.items.Photo;
import com.brivivel.android.app.model.features.items.PhotoGalleryFeature;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.FullscreenPhotoGalleryParams;

import java.util.List;

public final class PhotoGalleryItemClickListener implements ListRecyclerViewAdapter.OnItemClickListener2<Photo> {
  public final PhotoGalleryFragment fragment;
  public final PhotoGalleryFeature feature;
  /**
   * Event id is fixed at construction instead of being read from content params on each click as
   * the event-card actions do.
   */
  public final String eventId;

  /**
   * Note the argument order: the event id comes before the feature, unlike the field order.
   */
  public PhotoGalleryItemClickListener(PhotoGalleryFragment fragment, String eventId, PhotoGalleryFeature feature) {
    this.fragment = fragment;
    this.eventId = eventId;
    this.feature = feature;
  }

  @Override
  public void onItemClick(List<Photo> list, Photo photo, int position) {
    fragment.keenHelper.reportObjectDetails(eventId ,photo.type(), photo.id(), eventId, "feature");
    fragment.contentSwitcher().switchContent(ContentTypes.FULLSCREEN_PHOTO_GALLERY, FullscreenPhotoGalleryParams.create(position, feature));
  }
}
