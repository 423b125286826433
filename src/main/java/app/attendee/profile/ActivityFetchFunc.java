/*
 * Fetches one page of an attendee's activity through the fragment's rpcApi, using the cursor value
 * passed to call as the page position.
 */
package app.attendee.profile;

import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.providers.ItemStreamer;

public final class ActivityFetchFunc implements ItemStreamer.CursorSingleFunc {

    public final AttendeeProfileFragment fragment;
    public final String attendeeId;

    public ActivityFetchFunc(AttendeeProfileFragment fragment, String attendeeId) {
        this.fragment = fragment;
        this.attendeeId = attendeeId;
    }

    @Override
    public Object call(Object s) {
        // The cursor must be a String or null; any other type throws ClassCastException at this
        // cast.
        return fragment.rpcApi.activityFetch(attendeeId, (String) s);
    }
}
