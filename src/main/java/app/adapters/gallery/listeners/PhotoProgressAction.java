/*
 * RxJava action that writes each emitted progress value into a gallery holder's progress
 * indicator.
 */
package app.adapters.gallery.listeners;

import com.brivivel.android.app.adapters.gallery.PhotosAdapter;

import rx.functions.Action1;

public final class PhotoProgressAction implements Action1<Integer> {
    public final PhotosAdapter.ViewHolder holder;

    public PhotoProgressAction(PhotosAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    // Shown progress is capped at 90.
    @Override
    public void call(Integer progress) {
        // For example 45 shows as 45 and 100 shows as 90; a null Integer throws on unboxing.
        holder.vProgress.setProgressValue(Math.min(90, progress));
    }
}
