/*
 * On click, reruns the pager adapter's image load with the same holder, URI, cached flag and
 * position it was built with. PhotoLoadFailedAction puts it on the image view after a failed load.
 */
package com.brivivel.android.app.timelinehandlers;

import android.net.Uri;
import android.view.View;

import com.brivivel.android.app.adapters.timeline.PhotosPagerAdapter;

public final class PhotoRetryClickListener implements View.OnClickListener {
    public final PhotosPagerAdapter adapter;
    public final PhotosPagerAdapter.ViewHolder viewHolder;
    public final Uri uri;
    public final boolean cached;
    public final int position;

    @Override
    public final void onClick(View view) {
        // Each tap starts another load with the same arguments.
        adapter.loadImage(viewHolder, uri, cached, position);
    }

    public PhotoRetryClickListener(PhotosPagerAdapter adapter, PhotosPagerAdapter.ViewHolder viewHolder, Uri uri, boolean cached, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.uri = uri;
        this.cached = cached;
        this.position = position;
    }
}
