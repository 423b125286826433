/*
 * Opens the attendee screen for a fixed attendee id when a view in the photo details is clicked.
 */
package app.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.PhotoDetailsFragment;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;

public final class AttendeeProfileClickListener implements View.OnClickListener {
    public final PhotoDetailsFragment fragment;
    public final String attendeeId;

    public AttendeeProfileClickListener(PhotoDetailsFragment fragment, String attendeeId) {
        this.fragment = fragment;
        this.attendeeId = attendeeId;
    }

    /**
     * The id is captured at construction, so every click opens the same attendee; the content
     * switcher is looked up on the fragment at click time.
     */
    @Override
    public final void onClick(View v) {
        fragment.contentSwitcher().switchContent(ContentTypes.ATTENDEE,
                AttendeeParams.create(attendeeId));
    }

}
