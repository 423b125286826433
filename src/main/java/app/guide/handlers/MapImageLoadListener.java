/*
 * Handles the map image view's load events for an interactive map fragment. When the image is
 * ready, the map centres on the pinned booth or else on the selected one. On failure, the image
 * file is deleted and the progress layout shows an error whose retry reloads the map from the same
 * url.
 */
package app.guide.handlers;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.guide.InteractiveMapFragment;
import com.brivivel.android.app.widget.ProgressLayout;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

/**
 * Simple image listener used for image loading in map fragment
 */
public class MapImageLoadListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {
    public final InteractiveMapFragment fragment;
    public final File file;
    public final String url;

    public MapImageLoadListener(InteractiveMapFragment fragment,
                                File file,
                                String url) {
        this.fragment = fragment;
        this.file = file;
        this.url = url;
    }

    @Override
    public void onReady() {
        // Fixed mode wins over the selection, and with neither a fixed nor a selected booth the
        // view is left where it is. In both centring cases the sliding card's current top edge is
        // passed with the booth.
        if (InteractiveMapFragment.isInFixedModeOf(fragment)) {
            fragment.mMapView.centerOnBooth(InteractiveMapFragment.getFixedBoothOf(fragment),
                                            fragment.mSlidingCard.getTop());
        } else if (InteractiveMapFragment.getSelectedBoothOf(fragment) != null) {
            fragment.mMapView.centerOnBooth(InteractiveMapFragment.getSelectedBoothOf(fragment),
                                            fragment.mSlidingCard.getTop());
        }
    }

    @Override
    public void onImageLoadError(Exception e) {
        // Deleting the file keeps an image that failed to load from staying at that path; the
        // result of the delete is not checked.
        file.delete();
        fragment.mProgressLayout.setEmptyDrawable(fragment.getResources().getDrawable(R.drawable.ic_restart));
        fragment.mProgressLayout.switchState(ProgressLayout.State.ERROR,
                fragment.getString(com.brivivel.conftgv0vh.R.string.sorry_image_processing_error));
        // The retry listener gets this listener, from which it reaches the fragment, plus the url
        // to load again.
        fragment.mProgressLayout.setOnRetryClickListener(new MapRetryClickListener(MapImageLoadListener.this, url));
    }
}
