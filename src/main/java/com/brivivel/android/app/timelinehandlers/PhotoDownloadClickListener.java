/*
 * On click, asks PhotoViewHolder to load the image at the stored URI into the binding's view
 * holder, passing the context and whether to animate.
 */
package com.brivivel.android.app.timelinehandlers;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.brivivel.android.app.adapters.timeline.PhotoViewHolder;
import com.brivivel.android.app.adapters.timeline.PhotoViewHolder.Binding;

public final class PhotoDownloadClickListener implements View.OnClickListener {
    public final Binding holder;
    public final Context context;
    public final Uri uri;
    /**
     * Fixed when the listener is built and passed unchanged to loadImageFor.
     */
    public final boolean animated;

    @Override
    public final void onClick(View view) {
        PhotoViewHolder.loadImageFor(holder.viewHolder, context, uri, animated);
    }

    public PhotoDownloadClickListener(Binding holder, Context context, Uri uri, boolean animated) {
        this.holder = holder;
        this.context = context;
        this.uri = uri;
        this.animated = animated;
    }
}
