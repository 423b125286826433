/*
 * Callback on loaded post details that closes the details fragment when the post is marked hidden.
 * A missing hidden marker or a false status leaves the fragment open.
 */
package app.listeners;

import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.timeline.TimelineDetails;

import rx.functions.Action1;

public final class HiddenCloseAction implements Action1 {

    public final PostDetailsFragment fragment;

    public HiddenCloseAction(PostDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object timelineDetails) {
        Hidden hidden = ((TimelineDetails)timelineDetails).hidden;
        if (hidden != null && hidden.status()) {
            fragment.closeFragment();
        }
    }
}
