/*
 * On click, opens the details for the view holder held in the given binding, through
 * AttachedPhotoViewHolder's static helper; the holder is read from the binding only at click time.
 */
package com.brivivel.android.app.timelinehandlers;

import android.view.View;

import com.brivivel.android.app.adapters.timeline.AttachedPhotoViewHolder;
import com.brivivel.android.app.adapters.timeline.AttachedPhotoViewHolder.Binding;

public final class AttachedPhotoOpenListener implements View.OnClickListener {
    public final Binding holder;

    @Override
    public final void onClick(View view) {
        AttachedPhotoViewHolder.openHolderDetails(holder.viewHolder);
    }

    public AttachedPhotoOpenListener(Binding holder) {
        this.holder = holder;
    }
}
