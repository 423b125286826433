/*
 * Shows the images of one gallery ad as ViewPager pages, one image per page. instantiateItem takes
 * a recycled layout from a pool, or inflates one when the pool is empty. It then starts a progress
 * stream and an image load, and stores both subscriptions in the layout's tag. destroyItem reads
 * that tag to cancel the work before returning the layout to the pool. setImages replaces the list
 * and refreshes the pager, and the click listener is read by the load callbacks through the static
 * getter.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.util.Pools;
import androidx.viewpager.widget.PagerAdapter;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.image.Image;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.widget.progress.MaterialProgressView;
import com.makeramen.roundedimageview.RoundedImageView;


import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;
import app.ads.timeline.callbacks.AdLoadErrorAction;
import app.ads.timeline.callbacks.AdLoadSuccessAction;

public class AdsGalleryPagerAdapter extends PagerAdapter {

    /** Pool of recycled page layouts */
    private Pools.Pool<RelativeLayout> pool = new Pools.SynchronizedPool<>(10);

    /**
     * Stays null until setImages runs, and getCount reports 0 pages while it is null.
     */
    private List<Image> images;

    /**
     * Stays null until setAdsClickListener runs.
     */
    private AdsClickListener adsClickListener = null;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //Unsubscribe the downloading and free the view
        RelativeLayout relativeLayout = (RelativeLayout) object;
        // The tag is the CompositeSubscription set in instantiateItem. Cancelling it stops both
        // the progress updates and the image load, so a layout going back to the pool is not
        // updated by a stale request.
        Subscription subscription = (Subscription) relativeLayout.getTag();
        subscription.unsubscribe();

        container.removeView(relativeLayout);
        // The layout is removed from the container before it is pooled, so it has no parent when
        // instantiateItem adds it again.
        pool.release(relativeLayout);
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns POSITION_NONE when there is no list or the object is not found in it. ViewPager
        // then destroys and recreates that page after notifyDataSetChanged.
        int index = images != null ? images.indexOf(object) : POSITION_NONE;
        return index == -1 ? POSITION_NONE : index;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        RelativeLayout layout = pool.acquire();
        if (layout == null) {
            // The layout is inflated with no parent so that container.addView below can attach it.
            layout = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.timeline_photo_item, null);
        }
        final View itemView = layout;

        final MaterialProgressView progressView = (MaterialProgressView) layout.findViewById(R.id.progress_wheel);
        final View errorButtonHolder = layout.findViewById(R.id.retry_holder);
        final RoundedImageView imageView = (RoundedImageView) layout.findViewById(R.id.image_view);

        // The shared timeline photo layout is reused, with its footer and text hidden so only the
        // image shows.
        layout.findViewById(R.id.timeline_photo_footer).setVisibility(View.GONE);
        layout.findViewById(R.id.text).setVisibility(View.GONE);

        // position must index into images, which is set before the pager asks for pages.
        final Uri uri = Uri.parse(images.get(position).getURL());

        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        // Progress values are delivered on the main thread because they update a view.
        compositeSubscription.add(PicassoProvider.getProgress(uri)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressView::setProgressValue));

        // Image loading action, handed to the result callbacks along with its views
        new GalleryCallback(this) {
            @Override
            public void call() {
                itemView.setClickable(false);
                errorButtonHolder.setVisibility(View.GONE);
                progressView.setProgressValue(0);
                progressView.show();

                final Observable targetObservable = Utils.loadTimelineImageObservable(container.getContext(), uri, imageView);

                compositeSubscription.add(targetObservable
                        .subscribe(new AdLoadSuccessAction(this, progressView, itemView, position),
                                new AdLoadErrorAction(this, progressView, errorButtonHolder, itemView)));
            }
        }.call();

        // The tag is set after both subscriptions are added, so destroyItem cancels all the work
        // for this page.
        layout.setTag(compositeSubscription);

        container.addView(layout, 0);

        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is its layout, so a page matches only its own view.
        return view.equals(o);
    }

    public void setImages(List<Image> images) {
        this.images = images;
        // Makes ViewPager call getCount and getItemPosition again for the new list.
        notifyDataSetChanged();
    }

    public void setAdsClickListener(AdsClickListener adsClickListener) {
        this.adsClickListener = adsClickListener;
    }

    public static AdsClickListener getAdsClickListener(AdsGalleryPagerAdapter adapter) {
        return adapter.adsClickListener;
    }

    public interface AdsClickListener {

        void onAdClicked(int position);
    }

    /**
     * Loads one page's image; the result callbacks run it again on retry and reach the adapter
     * through it.
     */
    public abstract static class GalleryCallback implements Action0 {

        /**
         * The result callbacks use this field to reach the adapter that owns the page.
         */
        public final AdsGalleryPagerAdapter adapter;

        public GalleryCallback(AdsGalleryPagerAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
