/*
 * Handles a tap on the author of an attached timeline post. On click it climbs from the view
 * holder to the hosting activity and switches the content to the attendee screen for the post
 * entry owner's ID.
 */
package com.brivivel.android.app.timelinehandlers;

import android.view.View;

import com.brivivel.android.app.adapters.timeline.AttachedPostViewHolder;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;

public final class AttachedPostAuthorClickListener implements View.OnClickListener {
    public final AttachedPostViewHolder holder;
    public final TimeLinePostContentEntry entry;

    @Override
    public final void onClick(View view) {
        // Resolved on each click, so the current adapter container and activity of the holder are
        // used.
        holder.getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().contentSwitcher()
                .switchContent(ContentTypes.ATTENDEE, AttendeeParams.create(entry.owner.id()));
    }

    public AttachedPostAuthorClickListener(AttachedPostViewHolder holder, TimeLinePostContentEntry entry) {
        this.holder = holder;
        this.entry = entry;
    }
}
