/*
 * Click handler that opens the attendee screen for the owner of the shown post, switching content
 * through the details fragment.
 */
package app.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;

public final class OwnerProfileClickListener implements View.OnClickListener {

    public final PostDetailsFragment fragment;
    public final TimelineDetails details;

    @Override
    public final void onClick(View view) {
        // The owner id comes from the details object captured at construction, so a listener built
        // for older details keeps pointing at that owner.
        fragment.contentSwitcher().switchContent(
                ContentTypes.ATTENDEE,
                AttendeeParams.create(
                        details.owner.id()
                )
        );
    }

    public OwnerProfileClickListener(PostDetailsFragment fragment, TimelineDetails details) {
        this.fragment = fragment;
        this.details = details;
    }
}
