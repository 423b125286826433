/*
 * Forwards a tap on a pager page to the adapter's item click listener, passing the page position
 * fixed at construction.
 */
package com.brivivel.android.app.timelinehandlers;

import android.view.View;

import com.brivivel.android.app.adapters.timeline.PhotosPagerAdapter;

public final class PhotoItemClickListener implements View.OnClickListener {
    public final PhotosPagerAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        // The adapter's clickListener field is read on each tap, so it must be set by then.
        adapter.clickListener.onItemClick(position);
    }

    public PhotoItemClickListener(PhotosPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
