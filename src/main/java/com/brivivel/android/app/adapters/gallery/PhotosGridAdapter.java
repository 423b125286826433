/*
 * Plain RecyclerView adapter that shows photos as grid tiles, each loaded with fit and center
 * crop. setData swaps the whole list and refreshes every row. A tap reports the current list, the
 * tapped photo and its position to an optional listener.
 */
package com.brivivel.android.app.adapters.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.base.ListRecyclerViewAdapter;
import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder;
import com.brivivel.android.app.model.features.items.Photo;
import com.brivivel.android.app.utils.images.PicassoProvider;

import java.util.Collections;
import java.util.List;

public class PhotosGridAdapter extends RecyclerView.Adapter<PhotosGridAdapter.ViewHolder> {

    /**
     * Starts as an empty list so counting and binding work before setData. getItemCount also
     * treats a null list as empty.
     */
    private List<Photo> data = Collections.emptyList();

    private ListRecyclerViewAdapter.OnItemClickListener2<Photo> onItemClickListener;

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public void setData(List<Photo> data) {
        this.data = data;
        // The list is kept by reference, and every row is redrawn because no per-item change is
        // worked out.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ListRecyclerViewAdapter.OnItemClickListener2<Photo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Photo photo = data.get(position);
        holder.onBindData(photo);

        if (onItemClickListener != null) {
            holder.vPhoto.setOnClickListener(v -> {
                // Passes the list held at tap time, together with the photo and the position
                // captured when the row was bound.
                onItemClickListener.onItemClick(data, photo, position);
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_in_photo_grid, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends AbstractItemViewHolder<Photo> {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.item_photo_in_photo_grid_image) public ImageView vPhoto;

        @Override
        public void onBindData(Photo data) {
            PicassoProvider
                .get()
                .load(data.file().getURL())
                .noFade()
                .fit()
                .centerCrop()
                .into(vPhoto, null);
        }
    }

}
