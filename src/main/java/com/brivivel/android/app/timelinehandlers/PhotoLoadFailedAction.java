/*
 * RxJava error callback for a pager photo load. It hides the progress bar, shows the retry area
 * and makes the image clickable to retry. The retry listener gets the same adapter, holder, URI,
 * cached flag and position, so a tap repeats the same request.
 */
package com.brivivel.android.app.timelinehandlers;

import android.net.Uri;
import android.view.View;

import com.brivivel.android.app.adapters.timeline.PhotosPagerAdapter;

import java.util.Objects;

import rx.functions.Action1;

public final class PhotoLoadFailedAction implements Action1 {
    public final PhotosPagerAdapter adapter;
    public final PhotosPagerAdapter.ViewHolder viewHolder;
    public final Uri uri;
    public final boolean cached;
    public final int position;

    @Override
    public final void call(Object obj) {
        Throwable e = (Throwable) obj;
        // Throws NullPointerException before any view changes if the adapter is null.
        Objects.requireNonNull(adapter);
        viewHolder.progressBar.hide();
        viewHolder.retryHolder.setVisibility(View.VISIBLE);
        viewHolder.imageView.setOnClickListener(new PhotoRetryClickListener(adapter, viewHolder, uri, cached, position));
    }

    public PhotoLoadFailedAction(PhotosPagerAdapter adapter, PhotosPagerAdapter.ViewHolder viewHolder, Uri uri, boolean cached, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.uri = uri;
        this.cached = cached;
        this.position = position;
    }
}
