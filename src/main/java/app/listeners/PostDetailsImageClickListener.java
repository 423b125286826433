/*
 * Shows the image of one timeline post when its view is clicked, through the static
 * PostDetailsFragment.showImage.
 */
package app.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.PostDetailsFragment.PostDetailsImageCallback;
import com.brivivel.android.app.model.timeline.TimelineDetails;

public final class PostDetailsImageClickListener implements View.OnClickListener {
    public final PostDetailsImageCallback callback;
    public final TimelineDetails details;

    public PostDetailsImageClickListener(PostDetailsImageCallback callback,
                                         TimelineDetails details) {
        this.callback = callback;
        this.details = details;
    }

    /**
     * The fragment is taken from the callback at click time rather than stored here, while the
     * details are the ones captured at construction.
     */
    @Override
    public final void onClick(View v) {
        PostDetailsFragment.showImage(callback.fragment, details);
    }
}
