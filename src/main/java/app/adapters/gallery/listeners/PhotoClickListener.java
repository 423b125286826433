/*
 * Forwards a tap on a gallery photo to the adapter's item click listener, passing the adapter's
 * item list, the tapped photo and the position captured when this listener was built.
 */
package app.adapters.gallery.listeners;

import android.view.View;

import com.brivivel.android.app.adapters.base.ListRecyclerViewAdapter;
import com.brivivel.android.app.adapters.gallery.PhotosAdapter;
import com.brivivel.android.app.model.features.items.Photo;

public final class PhotoClickListener implements View.OnClickListener {
    public final PhotosAdapter adapter;
    public final Photo photo;
    public final int position;

    public PhotoClickListener(PhotosAdapter adapter, Photo photo, int position) {
        this.adapter = adapter;
        this.photo = photo;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Widening to the base adapter type exposes itemClickListener and getItems; a null
        // itemClickListener makes the call throw NullPointerException.
        ListRecyclerViewAdapter listAdapter = adapter;
        listAdapter.itemClickListener.onItemClick(listAdapter.getItems(), photo, position);
    }
}
