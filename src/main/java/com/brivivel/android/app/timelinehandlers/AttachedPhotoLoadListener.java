/*
 * On click, loads the image at the stored URI into the view holder held by the given binding,
 * through AttachedPhotoViewHolder's static loader.
 */
package com.brivivel.android.app.timelinehandlers;

import android.net.Uri;
import android.view.View;

import com.brivivel.android.app.adapters.timeline.AttachedPhotoViewHolder;
import com.brivivel.android.app.adapters.timeline.AttachedPhotoViewHolder.Binding;

public final class AttachedPhotoLoadListener implements View.OnClickListener {
    /**
     * Only this binding's viewHolder is read, and only when the view is clicked.
     */
    public final Binding holder;
    public final Uri uri;

    @Override
    public final void onClick(View view) {
        AttachedPhotoViewHolder.loadHolderImage(holder.viewHolder, uri);
    }

    public AttachedPhotoLoadListener(Binding holder, Uri uri) {
        this.holder = holder;
        this.uri = uri;
    }
}
