/*
 * RxJava success callback for a pager photo load. It hides the progress bar and, only when the
 * loaded flag is false, makes the image forward taps to the adapter's item click listener.
 */
package com.brivivel.android.app.timelinehandlers;

import com.brivivel.android.app.adapters.timeline.PhotosPagerAdapter;

import java.util.Objects;

import rx.functions.Action1;

public final class PhotoLoadedAction implements Action1 {
    public final PhotosPagerAdapter adapter;
    public final PhotosPagerAdapter.ViewHolder viewHolder;
    public final boolean loaded;
    public final int position;

    @Override
    public final void call(Object obj) {
        Void ignored = (Void) obj;
        // A null adapter throws here, before the progress bar is hidden.
        Objects.requireNonNull(adapter);
        viewHolder.progressBar.hide();
        // With loaded true, the image view's click listener is left as it was.
        if (!loaded) {
            viewHolder.imageView.setOnClickListener(new PhotoItemClickListener(adapter, position));
        }
    }

    public PhotoLoadedAction(PhotosPagerAdapter adapter, PhotosPagerAdapter.ViewHolder viewHolder, boolean loaded, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.loaded = loaded;
        this.position = position;
    }
}
