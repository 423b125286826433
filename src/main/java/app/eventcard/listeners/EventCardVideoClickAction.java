/*
 * Handles a video tap on the event card: reports the gallery feature id, the video's type and id
 * and the event id, then opens the video's URL through IntentUtils.
 */
package app.eventcard.listeners;

import com.brivivel.android.app.fragments.event.EventCardFragment;
import com.brivivel.android.app.model.features.items.Video;
import com.brivivel.android.app.model.features.items.VideoGalleryFeature;
import com.brivivel.android.app.ui.navigation.params.EventCardParams;
import com.brivivel.android.app.utils.IntentUtils;

import rx.functions.Action3;

public final class EventCardVideoClickAction implements Action3<VideoGalleryFeature, Video, Integer> {
  public final EventCardFragment fragment;

  public EventCardVideoClickAction(EventCardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(VideoGalleryFeature feature, Video video, Integer integer) {
    // Event id is read by casting the fragment's content params to EventCardParams on every tap.
    fragment.keenHelper.reportObjectDetails(
        feature.id(), video.type(), video.id(), ((EventCardParams) fragment.getContentParams(fragment)).eventId(), "event-card");
    // Playback is handed off with the fragment's context rather than switching content inside the
    // app.
    IntentUtils.openVideo(fragment.getContext(), video.url());
  }
}
