/*
 * Creates and binds gallery rows for video gallery features, under the view type the adapter
 * supplies for them.
 */
package com.brivivel.android.app.adapters.events.card.delegates;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.delegates.AbstractCardDelegate;
import com.brivivel.android.app.model.features.items.VideoGalleryFeature;

import java.util.List;

public class VideoGalleryDelegate extends AbstractCardDelegate {

    public VideoGalleryDelegate(int viewType) {
        super(viewType);
    }

    /**
     * The item must be a VideoGalleryFeature and the holder a VideoGalleryViewHolder, otherwise
     * the casts throw ClassCastException. The base bind runs before the holder is filled.
     */
    @Override
    public void onBindViewHolder(Object item, int position, RecyclerView.ViewHolder holder, List payloads) {
        super.onBindViewHolder(item, position, holder, payloads);
        final VideoGalleryViewHolder vh = (VideoGalleryViewHolder) holder;
        final VideoGalleryFeature feature = (VideoGalleryFeature) item;

        vh.onBindData(feature);
    }

    /**
     * Uses the same card gallery layout as photo rows, so only the holder class sets the two
     * apart.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new VideoGalleryViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_event_card, parent, false)
        );
    }
}
