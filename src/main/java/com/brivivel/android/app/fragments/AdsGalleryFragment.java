/*
 * Shows the images of one advertisement in a ViewPager. newInstance packs the ad as JSON, plus a
 * start page, into the arguments. onCreate reads the ad back into the advertisement field, which
 * both the pager adapter and onAdClicked read. Each page loads its image with Picasso through a
 * LoadAction, which shows a progress wheel and hands failures to AdsLoadErrorAction.
 */
package com.brivivel.android.app.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.image.Image;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.widget.progress.MaterialProgressView;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Callback;

import java.util.Collections;
import java.util.List;

import app.listeners.AdsGalleryClickListener;
import app.listeners.AdsLoadErrorAction;
import app.listeners.AdvertisementParser;
import rx.functions.Action0;
import timber.log.Timber;

/**
 * A gallery ad's images, full screen, from the one that was tapped. Tapping an image follows the
 * ad's link; an image that fails to load offers a retry.
 */
public class AdsGalleryFragment extends BaseAppFragment {

    private static final String ARG_AD = "ad_serialized";
    private static final String ARG_POSITION = "position";

    /**
     * Set by newInstance but lost when the framework recreates the fragment through its
     * no-argument constructor, which is why onCreate builds one when it is null.
     */
    public ObjectMapper objectMapper;
    /**
     * Null when reading fails; the adapter then has no pages and onAdClicked does nothing.
     */
    private Advertisement advertisement;

    /** The ad goes into the arguments as JSON, so the screen survives being recreated. */
    public static AdsGalleryFragment newInstance(Advertisement advertisement, int position, ObjectMapper objectMapper) {
        Bundle args = new Bundle();
        try {
            args.putString(ARG_AD, objectMapper.writeValueAsString(advertisement));
        } catch (JsonProcessingException e) {
            // Serialization failures become an unchecked exception, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
        args.putInt(ARG_POSITION, position);
        AdsGalleryFragment fragment = new AdsGalleryFragment();
        fragment.objectMapper = objectMapper;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_ads_gallery;
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (objectMapper == null) {
            objectMapper = com.brivivel.android.app.utils.JsonUtils.buildObjectMapper();
        }
        try {
            // Any failure is logged and leaves advertisement null rather than closing the screen.
            advertisement = (Advertisement) new AdvertisementParser(this).call();
        } catch (Exception e) {
            Timber.w(e, "Ad not read");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> closeFragment());
        ViewPager pager = view.findViewById(R.id.pager);
        pager.setAdapter(new AdsGalleryPagerAdapter(this));
        // Relies on the arguments set by newInstance; ViewPager clamps a position past the last
        // page to the last page.
        pager.setCurrentItem(getArguments().getInt(ARG_POSITION));
    }

    /** Reports the tap and opens the ad's link. */
    public static void onAdClicked(AdsGalleryFragment fragment) {
        // A missing ad or base activity ends the tap without reporting or opening anything;
        // otherwise the tap is reported before the browser opens.
        if (fragment.advertisement == null || fragment.getBaseActivity() == null) {
            return;
        }
        fragment.getBaseActivity().getKeenHelper().reportAdsAction(fragment.advertisement);
        IntentUtils.openBrowser(fragment.getActivity(), fragment.advertisement.attrs().url());
    }

    public static class AdsGalleryPagerAdapter extends PagerAdapter {

        public final AdsGalleryFragment fragment;
        /**
         * Never null: a missing ad or image list gives an empty list and zero pages.
         */
        private final List<Image> images;

        public AdsGalleryPagerAdapter(AdsGalleryFragment fragment) {
            this.fragment = fragment;
            List<Image> adImages = fragment.advertisement == null ? null : fragment.advertisement.attrs().images();
            this.images = adImages == null ? Collections.emptyList() : adImages;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.adapter_item_ads_gallery_page, container, false);
            ImageView image = page.findViewById(R.id.image_view);
            MaterialProgressView progress = page.findViewById(R.id.progress_wheel);
            View retryHolder = page.findViewById(R.id.retry_holder);
            image.setOnClickListener(new AdsGalleryClickListener(this));
            // Each page starts its own load as it is built, and a page rebuilt after destroyItem
            // loads again.
            new LoadAction(Uri.parse(images.get(position).getURL()), image, progress, retryHolder).call();
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instantiateItem added, matching isViewFromObject.
            container.removeView((View) object);
        }

        /** Loads one page's image; on failure the retry button runs it again. */
        public static class LoadAction implements Action0 {

            private final Uri uri;
            private final ImageView image;
            private final MaterialProgressView progress;
            private final View retryHolder;

            public LoadAction(Uri uri, ImageView image, MaterialProgressView progress, View retryHolder) {
                this.uri = uri;
                this.image = image;
                this.progress = progress;
                this.retryHolder = retryHolder;
            }

            @Override
            public void call() {
                // Each call, first or retry, hides the retry button and shows the wheel before
                // loading, so a retry looks like a fresh load.
                retryHolder.setVisibility(View.GONE);
                progress.show();
                // A new error action is made on each call and is given this LoadAction, so it can
                // run the same load again.
                final AdsLoadErrorAction onError = new AdsLoadErrorAction(this, progress, retryHolder, retryHolder);
                PicassoProvider.get().load(uri).into(image, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Success only hides the wheel, because Picasso has already put the image
                        // in the view.
                        progress.hide();
                    }

                    @Override
                    public void onError(Exception e) {
                        Timber.w(e, "Ad image not loaded");
                        onError.call(e);
                    }
                });
            }
        }
    }
}
