/*
 * Handles a tap on the author of an attached timeline photo. On click it walks from the view
 * holder up to its hosting activity and switches the content to the attendee screen for the photo
 * entry owner's ID.
 */
package com.brivivel.android.app.timelinehandlers;

import android.view.View;

import com.brivivel.android.app.adapters.timeline.AttachedPhotoViewHolder;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;

public final class AttachedPhotoAuthorClickListener implements View.OnClickListener {
    public final AttachedPhotoViewHolder holder;
    public final TimeLinePhotoContentEntry entry;

    @Override
    public final void onClick(View view) {
        // The chain is resolved at click time, so it uses the adapter and activity the holder
        // belongs to when tapped, not when the listener was built.
        holder.getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().contentSwitcher()
                .switchContent(ContentTypes.ATTENDEE, AttendeeParams.create(entry.owner.id()));
    }

    public AttachedPhotoAuthorClickListener(AttachedPhotoViewHolder holder, TimeLinePhotoContentEntry entry) {
        this.holder = holder;
        this.entry = entry;
    }
}
