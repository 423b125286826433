/*
 * On click, opens the photo screen for the binding's view holder through
 * PhotoViewHolder.openPhotoScreenFor, passing the stored context.
 */
package com.brivivel.android.app.timelinehandlers;

import android.content.Context;
import android.view.View;

import com.brivivel.android.app.adapters.timeline.PhotoViewHolder;
import com.brivivel.android.app.adapters.timeline.PhotoViewHolder.Binding;

public final class PhotoShareClickListener implements View.OnClickListener {
    public final Binding holder;
    public final Context context;

    @Override
    public final void onClick(View view) {
        PhotoViewHolder.openPhotoScreenFor(holder.viewHolder, context);
    }

    public PhotoShareClickListener(Binding holder, Context context) {
        this.holder = holder;
        this.context = context;
    }
}
