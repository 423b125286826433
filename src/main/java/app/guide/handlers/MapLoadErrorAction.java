/*
 * Handles a failed map download: the error value itself is ignored, and the fragment's progress
 * layout shows an error state with a restart icon, a connection-failed message and a retry bound
 * to the stored url.
 */
package app.guide.handlers;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.guide.InteractiveMapFragment;
import com.brivivel.android.app.widget.ProgressLayout;

import rx.functions.Action1;

public final class MapLoadErrorAction implements Action1 {
    public final InteractiveMapFragment fragment;
    public final String retryUrl;

    public MapLoadErrorAction(InteractiveMapFragment fragment, String retryUrl) {
        this.fragment = fragment;
        this.retryUrl = retryUrl;
    }

    @Override
    public void call(Object o) {
        fragment.mProgressLayout.setEmptyDrawable(fragment.getResources().getDrawable(R.drawable.ic_restart));
        fragment.mProgressLayout.switchState(ProgressLayout.State.ERROR,
                fragment.getString(com.brivivel.conftgv0vh.R.string.connection_failed));
        // This retry goes through fragment.onRetryClick, while the image-load error path calls
        // InteractiveMapFragment.loadMap directly.
        fragment.mProgressLayout.setOnRetryClickListener(v -> fragment.onRetryClick(retryUrl, v));
    }
}
