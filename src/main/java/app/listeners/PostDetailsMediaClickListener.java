/*
 * Opens a piece of media from a timeline post on click, passing the post details, the media Uri
 * and the showAvatar flag to PostDetailsFragment.showMedia.
 */
package app.listeners;

import android.net.Uri;
import android.view.View;

import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.PostDetailsFragment.PostDetailsImageCallback;
import com.brivivel.android.app.model.timeline.TimelineDetails;

public final class PostDetailsMediaClickListener implements View.OnClickListener {
    public final PostDetailsImageCallback callback;
    public final TimelineDetails details;
    public final Uri uri;
    public final boolean showAvatar;

    public PostDetailsMediaClickListener(PostDetailsImageCallback callback,
                                         TimelineDetails details, Uri uri,
                                         boolean showAvatar) {
        this.callback = callback;
        this.details = details;
        this.uri = uri;
        this.showAvatar = showAvatar;
    }

    /**
     * The details, Uri and flag are fixed when the listener is built, so each media item needs its
     * own listener; the fragment comes from the callback when the view is clicked.
     */
    @Override
    public final void onClick(View v) {
        PostDetailsFragment.showMedia(callback.fragment, details, uri, showAvatar);
    }
}
