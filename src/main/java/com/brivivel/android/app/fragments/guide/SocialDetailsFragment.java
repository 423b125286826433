/*
 * Base detail screen for social items, showing an icon, email, phone, website, social profile
 * links and a bar for sponsored posts. onCreate builds a shared, replaying stream of sponsored ads
 * filtered for this item and keeps it subscribed until destroy. onResume reads that stream again
 * after a short delay and hands the result to SocialPostsVisibilityAction on the main thread.
 * bindItemData lays out the icon and shows only the contact fields and social links that have
 * values. Subclasses supply the placeholder icon and choose whether the icon is drawn as a circle.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.Followable;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.data.SocialItem;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.providers.timeline.TimeLineAgregator;
import com.brivivel.android.app.transformation.SquareInsetsTransformation;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.behavior.AnimatableAppBarBehavior;
import com.brivivel.android.app.widget.behavior.animators.DefaultDetailsTitleAnimatorImpl;
import com.brivivel.android.app.widget.controller.BaseMenuController;
import com.brivivel.android.app.widget.controller.GuideActionMenuController;
import com.brivivel.android.app.widget.image.RoundedForegroundImageView;
import com.squareup.picasso.RequestCreator;

import app.guide.handlers.OpenLinkClickListener;
import app.guide.handlers.OpenSocialLinkClickListener;
import app.guide.handlers.OpenSocialPageClickListener;
import app.guide.handlers.OpenSocialUrlClickListener;
import app.guide.handlers.PhoneDialClickListener;
import app.guide.handlers.SendEmailClickListener;
import app.guide.handlers.SocialAdsFilterFunc;
import app.guide.handlers.SocialPostsVisibilityAction;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

import com.jakewharton.rx.transformer.ReplayingShare;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class SocialDetailsFragment<T extends SocialItem & GuideItem & AdsTarget & Followable & Parcelable> extends BaseDetailsFragment<T> {

    public final static int DEFAULT_FLAGS = 0;

    @BindView(R.id.guide_image_view)
    public RoundedForegroundImageView mImageView;

    @BindView(R.id.guide_website)
    public TextView mWebsiteView;

    @BindView(R.id.guide_email)
    public TextView mEmailView;

    @BindView(R.id.guide_phone)
    public TextView mPhoneView;

    @BindView(R.id.guide_website_layout)
    public View mWebsiteLayout;

    @BindView(R.id.guide_email_layout)
    public View mEmailLayout;

    @BindView(R.id.guide_phone_layout)
    public View mPhoneLayout;

    @BindView(R.id.attendee_linkedin)
    public View mLinkedinView;

    @BindView(R.id.attendee_facebook)
    public View mFacebookView;

    @BindView(R.id.attendee_twitter)
    public View mTwitterView;

    @BindView(R.id.guide_social_layout)
    public View mSocialLayout;

    @BindView(R.id.attached_items_bar)
    public View mPostsLayout;

    @BindView(R.id.attached_items_title)
    public TextView vPostsTitle;

    @BindView(R.id.attached_items_icon)
    public ImageView vPostsIcon;

    @Inject
    public GuideActionMenuController<T> mGuideActionMenuController;

    @Inject
    public TimeLineAgregator mTimeLineAgregator;

    /**
     * Replays the latest filtered ads result. It is created in onCreate, so onResume depends on
     * onCreate having run first.
     */
    private Observable<Boolean> sponsoredPostExistObservable;

    /**
     * Set in onViewCreated. setColors uses it, so colours must arrive after the view exists.
     */
    private DefaultDetailsTitleAnimatorImpl titleAnimator;

    /**
     * Hides the whole row when the value is null or empty.
     */
    private static void setFieldVisibility(String value, View layout){
        layout.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    /**
     * Used both as the loading placeholder and as the error image.
     */
    public abstract Drawable getIconPlaceholder(T item);

    /**
     * Decides the oval shape, the border drawable, the icon width and the square inset transform
     * in bindItemData.
     */
    public abstract boolean isCircleIcon();

    public String getSubtitle2(T item){
        return item.getSubtitle();
    }

    /**
     * Unchecked cast: callers must pass an item of this fragment's T.
     */
    @Override
    public String getItemSubtitle(GuideItem item) {
        return getSubtitle2((T) item);
    }

    @Override
    public String getItemTitle(GuideItem data) {
        // Title and type are read through AdsTarget, which T implements.
        return ((AdsTarget) data).getTitle();
    }

    @Override
    public String getItemType(GuideItem data) {
        return ((AdsTarget) data).getType();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SocialAdsFilterFunc is given this fragment, so each sponsored-ads emission is mapped to
        // a result for the current item.
        Observable sponsoredAdsObservable = mTimeLineAgregator.sponsoredAds()
                .flatMap(new SocialAdsFilterFunc(this));

        // ReplayingShare keeps one upstream subscription and replays the last value to each new
        // subscriber, so each resume gets the latest result without a new upstream subscription.
        sponsoredPostExistObservable = sponsoredAdsObservable.compose(ReplayingShare.instance());

        // This no-op subscriber keeps the shared stream connected from create to destroy, so the
        // last value survives between pause and resume.
        addOnDestroySubscription(sponsoredPostExistObservable.subscribe(RxUtils.nop()));
    }

    @Override
    public void onResume() {
        super.onResume();

        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation();

        // Waits 300 ms on the computation scheduler, then switches to the main thread for the view
        // update. The subscription is dropped on pause and made again on the next resume.
        addOnPauseSubscription(
                sponsoredPostExistObservable.delay(300L, unit, scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SocialPostsVisibilityAction(this))
        );
    }

    @Override
    public void bindItemData(AppStageConfig config, GuideItemFragment.ItemData data) {
        super.bindItemData(config, data);

        T item = (T) data.item();

        // Circle icons are square, so width equals height. Other icons are 3:2: a height of 120 px
        // gives 180 px, and integer division rounds down, so 121 px gives 181 px.
        if (isCircleIcon()) {
            mImageView.setOval(true);
            mImageView.setForeground(getContext()
                    .getDrawable(R.drawable.fg_icon_circle_border));
            mImageView.getLayoutParams().width = mImageView.getLayoutParams().height;
        } else {
            mImageView.setForeground(getContext()
                    .getDrawable(R.drawable.fg_icon_rounded_border));
            mImageView.getLayoutParams().width = mImageView.getLayoutParams().height * 3 / 2;
            mImageView.setOval(false);
        }

        Drawable drawable = getIconPlaceholder(item);
        RequestCreator requestCreator = PicassoProvider.get()
                .load(item.getIconUrl());
        // The inset transform is applied only to circle icons.
        if(isCircleIcon()) {
            requestCreator.transform(SquareInsetsTransformation.instance);
        }
        requestCreator.placeholder(drawable);
        requestCreator.error(drawable);
        // A width of 0 lets Picasso scale to the view height while keeping the image's aspect
        // ratio, using the width already set above.
        requestCreator.resize(0, mImageView.getLayoutParams().height);
        requestCreator.into(mImageView, null);


        String email = item.getEmail();
        String phone = item.getPhone();
        String site = item.getWebsite();
        String linkedin = item.getLinkedIn();
        String facebook = item.getFacebook();
        String twitter = item.getTwitter();

        // The social row shows when at least one of the three links is non-empty.
        boolean socialLayoutVisible = true;
        if (TextUtils.isEmpty(linkedin) && TextUtils.isEmpty(facebook) && TextUtils.isEmpty(twitter)) {
            socialLayoutVisible = false;
        }

        // Listeners are attached even to hidden links, but a view set to GONE cannot be tapped.
        mLinkedinView.setOnClickListener(new OpenSocialLinkClickListener(this, linkedin));
        mFacebookView.setOnClickListener(new OpenSocialPageClickListener(this, facebook));
        mTwitterView.setOnClickListener(new OpenSocialUrlClickListener(this, twitter));

        mLinkedinView.setVisibility(TextUtils.isEmpty(linkedin) ? View.GONE : View.VISIBLE);
        mFacebookView.setVisibility(TextUtils.isEmpty(facebook) ? View.GONE : View.VISIBLE);
        mTwitterView.setVisibility(TextUtils.isEmpty(twitter) ? View.GONE : View.VISIBLE);
        mSocialLayout.setVisibility(socialLayoutVisible ? View.VISIBLE : View.GONE);

        // Text is set before visibility, so an empty value still replaces the previous text even
        // though its row is then hidden.
        mEmailView.setText(email);
        mPhoneView.setText(phone);
        mWebsiteView.setText(site);

        setFieldVisibility(email, mEmailLayout);
        setFieldVisibility(phone, mPhoneLayout);
        setFieldVisibility(site, mWebsiteLayout);

        // Each listener gets the raw value, which is null or empty whenever its row is hidden.
        mPhoneLayout.setOnClickListener(new PhoneDialClickListener(phone));
        mEmailLayout.setOnClickListener(new SendEmailClickListener(email));
        mWebsiteLayout.setOnClickListener(new OpenLinkClickListener(site));
    }

    @Override
    public BaseMenuController<T> getMenuController() {
        return mGuideActionMenuController;
    }

    @Override
    public int getHeaderLayoutResource() {
        return R.layout.layout_guide_details_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Labels the attached-items bar as sponsored posts.
        vPostsTitle.setText(R.string.sponsored_posts_offers);
        vPostsIcon.setImageResource(R.drawable.ic_sponsored_posts);

        // The cast assumes getItem returns an AdsTarget. The title is taken from getTitle at the
        // time the view is created.
        titleAnimator = new DefaultDetailsTitleAnimatorImpl(
                view,
                (AdsTarget) getItem(),
                getTitle(getContext())
        );

        // Registers the new animator with the app bar's behavior, and a recreated view gets a
        // fresh animator.
        AnimatableAppBarBehavior.updateTitleAnimator(
                appbarLayout,
                titleAnimator
        );
    }

    @Override
    public void setColors(AppearanceSettings.Colors colors) {
        super.setColors(colors);

        titleAnimator.setColors(colors);
    }
}
