/*
 * Handles a tap on one recent attendee. On click it reaches the hosting activity through the
 * holder's content adapter and switches the content to the attendee screen for that attendee's ID.
 */
package com.brivivel.android.app.timelinehandlers;

import android.view.View;

import com.brivivel.android.app.adapters.timeline.RecentAttendeesViewHolder;
import com.brivivel.android.app.model.attendee.AttendeeStripped;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;

public final class RecentAttendeeClickListener implements View.OnClickListener {
    public final RecentAttendeesViewHolder holder;
    public final AttendeeStripped attendee;

    @Override
    public final void onClick(View view) {
        // The holder's contentAdapter field is read at click time, so it must be set before any
        // tap.
        holder.contentAdapter.getSocialAdapterContainer().getBaseActivity().contentSwitcher()
                .switchContent(ContentTypes.ATTENDEE, AttendeeParams.create(attendee.id()));
    }

    public RecentAttendeeClickListener(RecentAttendeesViewHolder holder, AttendeeStripped attendee) {
        this.holder = holder;
        this.attendee = attendee;
    }
}
