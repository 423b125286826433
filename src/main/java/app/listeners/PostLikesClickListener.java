/*
 * Click handler that opens the post likes screen through the details fragment's content switcher,
 * passing the captured position, the post id and whether the item is a photo.
 */
package app.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.PostLikesParams;

public final class PostLikesClickListener implements View.OnClickListener {

    public final PostDetailsFragment fragment;
    public final int position;
    public final TimelineDetails details;

    @Override
    public final void onClick(View view) {
        // isPhoto is read from the fragment at click time, while position and details were fixed
        // when the listener was built.
        fragment.contentSwitcher().switchContent(
                ContentTypes.POST_LIKES,
                new PostLikesParams(
                        position,
                        details.id,
                        fragment.isPhoto
                )
        );
    }

    public PostLikesClickListener(PostDetailsFragment fragment, int position, TimelineDetails details) {
        this.fragment = fragment;
        this.position = position;
        this.details = details;
    }
}
