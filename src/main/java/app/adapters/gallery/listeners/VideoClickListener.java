/*
 * Forwards a tap on a video to the adapter's item click listener, passing the adapter's item list,
 * the tapped video and the position captured when this listener was built.
 */
package app.adapters.gallery.listeners;

import android.view.View;

import com.brivivel.android.app.adapters.base.ListRecyclerViewAdapter;
import com.brivivel.android.app.adapters.gallery.VideosAdapter;
import com.brivivel.android.app.model.features.items.Video;

public final class VideoClickListener implements View.OnClickListener {
    public final VideosAdapter adapter;
    public final Video video;
    public final int position;

    public VideoClickListener(VideosAdapter adapter, Video video, int position) {
        this.adapter = adapter;
        this.video = video;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Widening to the base adapter type exposes itemClickListener and getItems; a null
        // itemClickListener makes the call throw NullPointerException.
        ListRecyclerViewAdapter listAdapter = adapter;
        listAdapter.itemClickListener.onItemClick(listAdapter.getItems(), video, position);
    }
}
