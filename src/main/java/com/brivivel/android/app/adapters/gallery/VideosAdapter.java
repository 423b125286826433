/*
 * Shows gallery videos in a see-all list as cards with a 16:9 preview, a description and a
 * duration, sized from a width given at construction. Binding a card sets the preview size and
 * attaches a click listener when one is set. It then posts the data binding to the item view's
 * queue. That binding clears the preview and shows a progress view until the image load ends. The
 * play button then appears whether the load succeeds or fails.
 */
package com.brivivel.android.app.adapters.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.BaseSeeAllAdapter;
import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder;
import com.brivivel.android.app.model.features.items.Video;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.squareup.picasso.Callback;

import app.adapters.gallery.listeners.VideoClickListener;

public class VideosAdapter extends BaseSeeAllAdapter {

    /**
     * Fraction of singleItemWidth given to each preview when there is more than one video.
     */
    private static final float ITEM_WIDTH_PERCENTAGE = 0.9f;

    private static final float RATIO = 0.5625f; //16:9

    private final int singleItemWidth;

    public VideosAdapter(Context context, int singleItemWidth) {
        super(context);
        this.singleItemWidth = singleItemWidth;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        setupLayoutParams(viewHolder);
        // The cast is needed because the base adapter is used without type arguments, so getItem
        // returns an untyped value.
        final Video video = (Video) getItem(position);
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new VideoClickListener(this, video, position));
        }
        // Posted to the view's queue, so the data binding runs later on the main thread rather
        // than inside this bind call.
        viewHolder.itemView.post(() -> viewHolder.onBindData(video));
    }

    private void setupLayoutParams(ViewHolder holder) {
        // For example, with singleItemWidth 1000 and several videos, the preview is 900 wide and
        // 506 high (900 × 0.5625 = 506.25, truncated). A single video gets 1000 by 562.
        final float widthPercentage = getItemCount() == 1 ? 1f : ITEM_WIDTH_PERCENTAGE;
        final int width = (int) (singleItemWidth * widthPercentage);
        holder.vPreview.getLayoutParams().width = width;
        holder.vPreview.getLayoutParams().height = (int) (width * RATIO);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_in_gallery_card, parent, false));
    }

    public static class ViewHolder extends AbstractItemViewHolder<Video> {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.item_video_in_gallery_card_iv_preview) public ImageView vPreview;
        @BindView(R.id.item_video_iv_play_button) public View vPlayButton;
        @BindView(R.id.item_video_in_gallery_card_progress_bar) public View vProgress;
        @BindView(R.id.item_video_in_gallery_card_tv_description) public TextView vDescription;
        @BindView(R.id.item_video_in_gallery_card_tv_duration) public TextView vDuration;

        @Override
        public void onBindData(Video data) {
            // Clears the old preview and hides the play button until the new image finishes
            // loading, because holders are recycled.
            vPreview.setImageDrawable(null);
            vProgress.setVisibility(View.VISIBLE);
            vPlayButton.setVisibility(View.GONE);

            PicassoProvider
                .get()
                .load(data.getPreviewUrl())
                .noFade()
                .centerCrop()
                .into(vPreview, new Callback() {
                    @Override
                    public void onSuccess() {
                        vProgress.setVisibility(View.GONE);
                        vPlayButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed load still shows the play button, so the card keeps its play
                        // affordance over an empty preview.
                        vProgress.setVisibility(View.GONE);
                        vPlayButton.setVisibility(View.VISIBLE);
                    }
                });

            vDescription.setText(data.description());

            final String duration = TimeUtils.durationToString(data.duration());
            vDuration.setText(duration);
        }
    }
}
