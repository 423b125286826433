/*
 * Routes taps on a reply in the post details replies: an icon tap opens the reply owner's attendee
 * screen, and a text tap goes to the fragment's static handleReplyClick with the position and
 * reply.
 */
package app.listeners;

import com.brivivel.android.app.adapters.timeline.RepliesAdapter;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;

public class ReplyClickListener implements RepliesAdapter.ReplyActionListener {
    public final PostDetailsFragment fragment;

    public ReplyClickListener(PostDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIconClicked(int position, TimelineDetails.Reply reply) {
        fragment.contentSwitcher().switchContent(
                ContentTypes.ATTENDEE, AttendeeParams.create(reply.owner.id())
        );
    }

    @Override
    public void onTextClicked(int position, TimelineDetails.Reply reply) {
        PostDetailsFragment.handleReplyClick(fragment, position, reply);
    }
}
