/*
 * Fills a gallery row from a PhotoGalleryFeature: its name becomes the title and its photos become
 * the strip's items, shown by a PhotosAdapter.
 */
package com.brivivel.android.app.adapters.events.card.delegates;

import android.view.View;

import com.brivivel.android.app.adapters.BaseSeeAllAdapter;
import com.brivivel.android.app.adapters.gallery.PhotosAdapter;
import com.brivivel.android.app.model.features.items.Photo;
import com.brivivel.android.app.model.features.items.PhotoGalleryFeature;

import java.util.List;

/**
 * An event card's photo gallery row.
 */
public class PhotoGalleryViewHolder extends GalleryCardViewHolder<PhotoGalleryFeature, Photo> {

    public PhotoGalleryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public BaseSeeAllAdapter<Photo, ?> createAdapter(int singleItemWidth) {
        // A new PhotosAdapter is built on every bind, with the item width that
        // GalleryCardViewHolder passes in.
        return new PhotosAdapter(itemView.getContext(), singleItemWidth);
    }

    @Override
    public String name(PhotoGalleryFeature feature) {
        return feature.name();
    }

    @Override
    public List<Photo> items(PhotoGalleryFeature feature) {
        return feature.photos();
    }
}
