/*
 * Lists schedule tracks as filter rows keyed by track id. Each row gets the track's title and,
 * where the row layout has a colour swatch, the track's parsed colour. The checked keys passed in
 * and the check handling belong to CheckableFilterAdapter; this class supplies keys, layouts and
 * row content.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.base.CheckableFilterAdapter;
import com.brivivel.android.app.adapters.base.FilterViewHolder;
import com.brivivel.android.app.model.features.items.Track;

import java.util.Set;

/**
 * A filter list of schedule tracks, each with its colour; the "all" row on top has none.
 */
public class TracksAdapter extends CheckableFilterAdapter<Track, FilterViewHolder> {
    public TracksAdapter(Context context, Set<String> checkedKeys) {
        super(context, checkedKeys);
    }

    @Override
    public String getFilterKey(Track track) {
        return track.id();
    }

    @Override
    public boolean isCheckable(Track track) {
        return "id_all".equals(track.id());
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 gets the plain filter layout; every other type gets the track layout.
        final int layout = viewType == 1 ? R.layout.adapter_item_filter : R.layout.adapter_item_track;
        return new FilterViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final Track track = getItem(position);
        holder.setText(track.title());
        // findViewById returns null for a layout without a track_color view, so such rows skip the
        // colour.
        final View color = holder.itemView.findViewById(R.id.track_color);
        if (color != null) {
            color.setBackgroundColor(track.parseColor());
        }
    }
}
