/*
 * Fills a gallery row from a VideoGalleryFeature: its name becomes the title and its videos become
 * the strip's items, shown by a VideosAdapter.
 */
package com.brivivel.android.app.adapters.events.card.delegates;

import android.view.View;

import com.brivivel.android.app.adapters.BaseSeeAllAdapter;
import com.brivivel.android.app.adapters.gallery.VideosAdapter;
import com.brivivel.android.app.model.features.items.Video;
import com.brivivel.android.app.model.features.items.VideoGalleryFeature;

import java.util.List;

/**
 * An event card's video gallery row.
 */
public class VideoGalleryViewHolder extends GalleryCardViewHolder<VideoGalleryFeature, Video> {

    public VideoGalleryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public BaseSeeAllAdapter<Video, ?> createAdapter(int singleItemWidth) {
        // A new VideosAdapter is built on every bind, with the item width that
        // GalleryCardViewHolder passes in.
        return new VideosAdapter(itemView.getContext(), singleItemWidth);
    }

    @Override
    public String name(VideoGalleryFeature feature) {
        return feature.name();
    }

    @Override
    public List<Video> items(VideoGalleryFeature feature) {
        return feature.videos();
    }
}
