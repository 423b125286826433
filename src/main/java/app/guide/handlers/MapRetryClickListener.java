/*
 * Retry button handler that reloads the map for the fragment held by the given
 * MapImageLoadListener, using the url it was built with; the clicked view is not used.
 */
package app.guide.handlers;

import android.view.View;

import com.brivivel.android.app.fragments.guide.InteractiveMapFragment;

public final class MapRetryClickListener implements View.OnClickListener {
    public final MapImageLoadListener listener;
    public final String url;

    public MapRetryClickListener(MapImageLoadListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        InteractiveMapFragment.loadMap(listener.fragment, url);
    }
}
