/*
 * Plain RecyclerView adapter that lists videos as rows, each with a preview image, a description
 * and a formatted duration, separated by bottom dividers. setData replaces the list and refreshes
 * all rows. A tap on a row passes its video to an optional listener.
 */
package com.brivivel.android.app.adapters.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.base.OnItemClickListener;
import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder;
import com.brivivel.android.app.model.features.items.Video;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.images.PicassoProvider;

import java.util.Collections;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    /**
     * Starts empty so the adapter works before setData. getItemCount also counts a null list as
     * zero.
     */
    private List<Video> data = Collections.emptyList();

    private OnItemClickListener<Video> onItemClickListener;

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public void setData(List<Video> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<Video> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Video video = data.get(position);
        //skip if last
        if (position == data.size() - 1) {
            // Set explicitly both ways because holders are recycled, so a row that was last gets
            // its divider back elsewhere. With 4 videos, position 3 hides the divider and
            // positions 0 to 2 show it.
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        holder.onBindData(video);

        if (onItemClickListener != null) {
            // The lambda captures this row's video, so a tap reports the video most recently bound
            // to the holder.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(video));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_in_video_list, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends AbstractItemViewHolder<Video> {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.item_video_in_video_list_iv_preview) public ImageView vPreview;
        @BindView(R.id.item_video_in_video_list_tv_description) public TextView vDescription;
        @BindView(R.id.item_video_in_video_list_tv_duration) public TextView vDuration;
        @BindView(R.id.item_video_in_video_list_bottom_divider) public View bottomDivider;

        @Override
        public void onBindData(Video data) {
            // The placeholder shows while the preview loads, which also covers the old image of a
            // recycled row.
            PicassoProvider
                .get()
                .load(data.previewUrl())
                .placeholder(R.drawable.placeholder_event)
                .noFade()
                .fit()
                .centerCrop()
                .into(vPreview, null);

            vDescription.setText(data.description());

            final String duration = TimeUtils.durationToString(data.duration());
            vDuration.setText(duration);
        }
    }
}
