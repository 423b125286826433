/*
 * Pages through a list of image observables, one page per entry, showing each image full screen in
 * a zoomable SubsamplingScaleImageView with a progress wheel and a retry control. onBindViewHolder
 * subscribes to the page's observable. Each emitted item's URI goes to prepareForLoading, which
 * wires Picasso download progress to the wheel, and then to startLoading, which decodes the bitmap
 * and shows either the image or the retry control. Every subscription is handed to the holder's
 * unsubscribeOnUnbind, and one BehaviorSubject per position publishes whether that page's bitmap
 * has loaded.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.RecyclingPagerAdapter;
import com.brivivel.android.app.model.ContainsImage;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.progress.MaterialProgressView;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jakewharton.rxbinding.view.ViewAttachEvent;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import timber.log.Timber;
import rx.android.schedulers.AndroidSchedulers;

public class FullscreenPhotoPagerAdapter extends RecyclingPagerAdapter<FullscreenPhotoPagerAdapter.ViewHolder> {
    private Context context;
    /**
     * Its size at construction fixes how many load-state subjects exist, while getCount reads the
     * list each time it is called.
     */
    private List<? extends Observable<? extends ContainsImage>> imageObservableList;
    private View.OnClickListener onClickListener;
    /**
     * Index-aligned with imageObservableList: each subject starts at false, goes to false when a
     * load starts and to true when a bitmap arrives, and replays its latest value to new
     * subscribers.
     */
    private final List<BehaviorSubject<Boolean>> imageLoadStates;
    private OnScaleListener onScaleListener;

    public FullscreenPhotoPagerAdapter(Context context,
                                       List<? extends Observable<? extends ContainsImage>> imageObservableList) {
        this.context = context;
        this.imageObservableList = imageObservableList;
        imageLoadStates = new ArrayList<BehaviorSubject<Boolean>>(imageObservableList.size());
        for (int i = 0; i < imageObservableList.size(); ++i)
            imageLoadStates.add(BehaviorSubject.create(false));
    }

    private void prepareForLoading(final FullscreenPhotoPagerAdapter.ViewHolder holder, final Uri imageUri, final int position) {
        // A null URI skips the progress subscription but still goes on to startLoading.
        if (imageUri != null) {
            Subscription progressSubscription = PicassoProvider.getProgress(imageUri)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progress -> holder.progressWheel.setProgressValue(progress));
            holder.unsubscribeOnUnbind(progressSubscription);
        }
        startLoading(holder, imageUri, position);
    }

    private void startLoading(final FullscreenPhotoPagerAdapter.ViewHolder holder, final Uri imageUri, final int position) {
        // The retry control is hidden and disabled and the previous bitmap cleared before a new
        // attempt, and false is published so observers see the page as not loaded.
        holder.retryContainer.setClickable(false);
        holder.retryHolder.setVisibility(View.GONE);
        holder.imageView.recycle();
        holder.imageView.invalidate();
        imageLoadStates.get(position).onNext(false);
        holder.unsubscribeOnUnbind(
                RxUtils.loadImageBitmapSingle(holder.imageView.getContext(), imageUri)
                .doOnSuccess(bitmap -> {
                    onImageLoaded(position, bitmap);
                }).doOnSubscribe(() -> holder.progressWheel.setVisibility(View.VISIBLE))
                .subscribe(bitmap -> {
                    holder.progressWheel.setVisibility(View.GONE);
                    holder.imageView.setImage(ImageSource.cachedBitmap(bitmap));
                }, error -> {
                    // show the retry button, a click starts loading again
                    holder.progressWheel.setVisibility(View.GONE);
                    holder.retryHolder.setVisibility(View.VISIBLE);
                    holder.retryContainer.setClickable(true);
                    holder.retryContainer.setOnClickListener(view -> onRetryClick(holder, imageUri, position, view));
                }));
    }

    /**
     * Only the bitmap load restarts; the page's observable and progress subscriptions from the
     * bind stay as they are.
     */
    public void onRetryClick(ViewHolder holder, Uri imageUri, int position, View view) {
        startLoading(holder, imageUri, position);
    }

    /**
     * The listener field is read at attach time, so one set later with setOnClickListener reaches
     * a page only on its next attach; detaching clears it.
     */
    public void handleAttachEvent(View view, ViewAttachEvent event) {
        if (event.kind() == ViewAttachEvent.Kind.ATTACH) {
            view.findViewById(R.id.image_view).setOnClickListener(onClickListener);
        } else {
            view.findViewById(R.id.image_view).setOnClickListener(null);
        }
    }

    public void onImageLoaded(int position, Bitmap bitmap) {
        imageLoadStates.get(position).onNext(true);
        Timber.d("Image loaded for position " + position);
    }

    @Override public int getCount() {
        return imageObservableList.size();
    }

    @Override
    public FullscreenPhotoPagerAdapter.ViewHolder onCreateViewHolder(ViewGroup container) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_item_photo_fullscreen,
                container, false);
        FullscreenPhotoPagerAdapter.ViewHolder viewHolder = new FullscreenPhotoPagerAdapter.ViewHolder(view);
        viewHolder.imageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
        viewHolder.imageView.setMinimumDpi(40);
        Objects.requireNonNull(view, "view == null");
        // Subscribed once per created view, not per bind, so the click wiring follows every later
        // attach and detach of that view.
        RxView.attachEvents(view)
                .subscribe(event -> handleAttachEvent(view, event));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FullscreenPhotoPagerAdapter.ViewHolder holder, int position) {
        // The state listener is installed only when a scale listener is already set at bind time;
        // the callback reads the field each time the scale changes.
        if (onScaleListener != null) {
            holder.imageView.setOnStateChangedListener(
                    new SubsamplingScaleImageView.DefaultOnStateChangedListener() {
                        @Override
                        public void onScaleChanged(float newScale, int origin) {
                            onScaleListener.onScale(holder.imageView, newScale);
                        }
                    }
            );
        }
        // A missing image or image() gives a null URI through nullSafe. Errors from the observable
        // clear the page and show the retry control, a click binds the page again.
        holder.unsubscribeOnUnbind(imageObservableList.get(position)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(image -> prepareForLoading(holder,
                        Utils.nullSafe(() -> image.image().uri()), position), error -> {
                    error.printStackTrace();
                    holder.imageView.recycle();
                    holder.imageView.invalidate();
                    holder.progressWheel.setVisibility(View.GONE);
                    holder.retryHolder.setVisibility(View.VISIBLE);
                    holder.retryContainer.setClickable(true);
                    holder.retryContainer.setOnClickListener(view -> {
                        holder.retryContainer.setClickable(false);
                        holder.retryHolder.setVisibility(View.GONE);
                        onBindViewHolder(holder, position);
                    });
                }));
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnScaleListener(OnScaleListener onScaleListener) {
        this.onScaleListener = onScaleListener;
    }

    public interface OnScaleListener {
        void onScale(SubsamplingScaleImageView imageView, float newScale);
    }

    /**
     * Returns the adapter's own list, with one subject per position.
     */
    public List<BehaviorSubject<Boolean>> getImageLoadStates() {
        return imageLoadStates;
    }

    /**
     * ButterKnife binds the views in the constructor, so they are usable as soon as the holder
     * exists.
     */
    public static class ViewHolder extends RecyclingPagerAdapter.ViewHolder {
        @BindView(R.id.image_view) public SubsamplingScaleImageView imageView;
        @BindView(R.id.progressWheel) public MaterialProgressView progressWheel;
        @BindView(R.id.retryContainer) public View retryContainer;
        @BindView(R.id.retryHolder) public View retryHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
