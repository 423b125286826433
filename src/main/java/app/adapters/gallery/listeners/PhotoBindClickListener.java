/*
 * Click listener that binds a fixed photo into its gallery view holder again when tapped, reusing
 * the holder's normal bind path.
 */
package app.adapters.gallery.listeners;

import android.view.View;

import com.brivivel.android.app.adapters.gallery.PhotosAdapter;
import com.brivivel.android.app.model.features.items.Photo;

public final class PhotoBindClickListener implements View.OnClickListener {
    public final PhotosAdapter.ViewHolder holder;
    public final Photo photo;

    public PhotoBindClickListener(PhotosAdapter.ViewHolder holder, Photo data) {
        this.holder = holder;
        this.photo = data;
    }

    @Override public void onClick(View view) {
        // The photo captured at construction is the one bound, not whatever the holder shows at
        // tap time.
        holder.onBindData(photo);
    }
}
