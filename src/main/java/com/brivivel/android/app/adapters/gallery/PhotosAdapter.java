/*
 * Shows gallery photos as square tiles in a see-all list, sized from a width given at
 * construction. Binding a holder resets its image, progress bar and retry button. It then
 * subscribes to download progress for the photo's URI and starts an image load. The load callback
 * hides the progress bar and, on error, shows the retry button. Each holder keeps its progress
 * subscription in a SerialSubscription, which is replaced on every bind and on recycle. Only the
 * current photo's progress is followed.
 */
package com.brivivel.android.app.adapters.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.BaseSeeAllAdapter;
import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder;
import com.brivivel.android.app.model.features.items.Photo;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.widget.progress.MaterialProgressView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

import app.adapters.gallery.listeners.PhotoBindClickListener;
import app.adapters.gallery.listeners.PhotoClickListener;
import app.adapters.gallery.listeners.PhotoProgressAction;

public class PhotosAdapter extends BaseSeeAllAdapter<Photo, PhotosAdapter.ViewHolder> {

    /**
     * Fraction of singleItemWidth used for each tile when there is more than one photo.
     */
    private static final float ITEM_WIDTH_PERCENTAGE = 0.8f;

    private final int singleItemWidth;

    public PhotosAdapter(Context context, int singleItemWidth) {
        super(context);
        this.singleItemWidth = singleItemWidth;
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position) {
        setupLayoutParams(holder);
        final Photo photo = getItem(position);
        if (itemClickListener != null) {
            holder.vPhoto.setOnClickListener(new PhotoClickListener(this, photo, position));
        }
        holder.onBindData(photo);
    }

    private void setupLayoutParams(ViewHolder holder) {
        // A single photo takes the full width. Otherwise each tile is narrower: for example, a
        // width of 1000 gives tiles 800 wide and 800 high.
        final float widthPercentage = getItemCount() == 1 ? 1f : ITEM_WIDTH_PERCENTAGE;
        final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        final int size = (int) (singleItemWidth * widthPercentage);
        layoutParams.width = layoutParams.height = size;
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only this adapter's own holders carry a progress subscription, so other holder types are
        // skipped.
        if (holder instanceof ViewHolder) {
            // replace rather than unsubscribe, so the holder can subscribe again after rebinding
            ((ViewHolder)holder).progressSubscription.set(Subscriptions.empty());
        }
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_photo_in_gallery_card, parent, false));
    }

    public static class ViewHolder extends AbstractItemViewHolder<Photo> {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.item_photo_iv_photo) public RoundedImageView vPhoto;
        @BindView(R.id.item_photo_progress_bar) public MaterialProgressView vProgress;
        @BindView(R.id.item_photo_retry_button) public View vRetry;

        /**
         * Setting a new subscription unsubscribes the previous one. A rebound holder therefore
         * stops receiving progress for its old photo.
         */
        public SerialSubscription progressSubscription;

        {
            this.progressSubscription = new SerialSubscription();
        }

        @Override
        public void onBindData(Photo data) {
            // Clears the old image and shows an empty progress bar first, so a recycled holder
            // does not show the previous photo while the new one loads.
            vPhoto.setImageDrawable(null);
            vProgress.setVisibility(View.VISIBLE);
            vProgress.setProgressValue(0);
            vRetry.setVisibility(View.GONE);
            // Created on each bind with this holder and photo, replacing the listener from the
            // previous bind.
            vRetry.setOnClickListener(new PhotoBindClickListener(this, data));

            final Uri photoUri = Uri.parse(data.file().getURL());
            // Progress events are moved to the main thread before they reach PhotoProgressAction.
            progressSubscription.set(PicassoProvider.getProgress(photoUri)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new PhotoProgressAction(this)));

            PicassoProvider
                .get()
                .load(photoUri)
                .noFade()
                .centerCrop()
                .into(vPhoto, new Callback() {
                    @Override
                    public void onSuccess() {
                        vProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        // On failure the progress bar is hidden and the retry button shown. The
                        // retry listener was already attached earlier in this bind.
                        vProgress.setVisibility(View.GONE);
                        vRetry.setVisibility(View.VISIBLE);
                    }
                });
        }
    }
}
