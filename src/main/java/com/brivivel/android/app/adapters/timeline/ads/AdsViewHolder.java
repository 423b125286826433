/*
 * Binds sponsored timeline entries in three variants: gallery, session and banner. The constructor
 * picks the variant from the entry type and inflates its layout into the sponsored container
 * inside the shared ad layout. bindView fills the common header, which holds the target's icon,
 * titles, time and a click that opens the speaker, sponsor or exhibitor. It then fills the variant
 * body, and for every type except session it also sets up a call-to-action button. Sub-holders,
 * the gallery adapter and the session delegate are created on the first bind and reused on later
 * binds. The gallery page is remembered in the adapter's custom store, keyed by ad id.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.delegates.SessionDelegate;
import com.brivivel.android.app.adapters.timeline.BaseSocialContentAdapter;
import com.brivivel.android.app.adapters.timeline.TimelineViewHolder;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.fragments.AdsGalleryFragment;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.briefcase.AdsHideBriefcase;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLineItem.EntryType;
import com.brivivel.android.app.mvp.schedule.ScheduleUtils;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.ExhibitorParams;
import com.brivivel.android.app.ui.navigation.params.SpeakerParams;
import com.brivivel.android.app.ui.navigation.params.SponsorParams;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.app.widget.BannerImageView;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.android.app.widget.image.RoundedForegroundImageView;
import com.squareup.picasso.RequestCreator;
import app.ads.timeline.callbacks.AdIconUrlFunc;
import app.ads.timeline.callbacks.AdImageUrlFunc;
import app.ads.timeline.callbacks.AdOverflowMenuClickListener;
import app.ads.timeline.callbacks.AdReportOnBooleanAction;
import app.ads.timeline.callbacks.AdSessionClickListener;
import app.ads.timeline.callbacks.AdSubsubtitleFunc;
import app.ads.timeline.callbacks.AdSubtitleFunc;
import app.ads.timeline.callbacks.AdTitleFunc;

public class AdsViewHolder extends TimelineViewHolder {

    /** The default position for the gallery pager */
    public static final int DEFAULT_POSITION = 0;
    /**
     * Fetched lazily on the first session bind, and update runs only that once.
     */
    public SessionReminderController sessionReminderController;
    /**
     * Speaker icons are square at this size, while other targets use the sponsor width and height
     * below.
     */
    @BindDimen(R.dimen.ads_speaker_icon_size)
    public int speakerIconSize;
    @BindDimen(R.dimen.ads_sponsor_icon_width)
    public int sponsorIconWidth;
    @BindDimen(R.dimen.ads_sponsor_icon_height)
    public int sponsorIconHeight;
    /** The {@link com.brivivel.android.app.model.ads.AdsTarget AdsTarget} icon */
    @BindView(R.id.target_image)
    public RoundedForegroundImageView mTargetImageView;
    /** The {@link com.brivivel.android.app.model.ads.AdsTarget AdsTarget} TextView */
    @BindView(R.id.ads_title)
    public TextView adsTitle;
    /** The {@link com.brivivel.android.app.model.ads.AdsTarget AdsTarget} TextViews */
    @BindView(R.id.ads_subtitle)
    public TextView adsSubtitle;
    /** The {@link com.brivivel.android.app.model.ads.AdsTarget AdsTarget} TextViews */
    @BindView(R.id.ads_subsubtitle)
    public TextView adsSubSubtitle;
    /** The more button reference */
    @BindView(R.id.more_button)
    public View mMoreButton;
    @BindView(R.id.time_text_view)
    public TextView mTimeTextView;
    /** The advertisement caption */
    @BindView(R.id.caption)
    public TextView mCaptionTextView;
    /** The button */
    @BindView(R.id.ads_button)
    public BrivivelButton mButton;
    /** The {@link com.brivivel.android.app.model.ads.AdsTarget AdsTarget} container layout reference */
    @BindView(R.id.sponsor_layout)
    public View mSponsorLayout;
    /** The {@link #mAdvertisement Advertisement} container reference */
    @BindView(R.id.sponsored_container)
    public FrameLayout mSponsoredContainer;
    /** The gallery pager adapter */
    public AdsGalleryPagerAdapter galleryAdapter;
    /** The GalleryViewHolder instance */
    public GalleryViewHolder galleryViewHolder;
    /** The SessionViewHolder instance */
    public SessionDelegate.SessionViewHolder sessionViewHolder;
    /** The BannerViewHolder instance */
    public BannerViewHolder bannerViewHolder;
    /** The instance of the {@link com.brivivel.android.app.model.ads.Advertisement Advertisement} */
    private Advertisement mAdvertisement;
    /**
     * Shown when a banner image fails to load.
     */
    @BindDrawable(R.drawable.placeholder_timeline_image)
    public Drawable mErrorDrawable;
    /**
     * Built on the first session bind, so its pro-event flag is fixed from the config seen at that
     * time.
     */
    private SessionDelegate sessionDelegate;
    /**
     * Passed to AvatarLoader when building speaker placeholders.
     */
    private AvatarLoader.Cache avatarCache;
    /**
     * Fixed at construction. It decides both the inflated variant layout and the branch taken in
     * bindView, so both must agree on the view ids.
     */
    private final EntryType adsType;
    public KeenHelper keenHelper;

    public AdsViewHolder(final BaseSocialContentAdapter adapter, AvatarLoader.Cache cache, final ViewGroup parent, EntryType type) {

        super(adapter, createView(LayoutInflater.from(parent.getContext()), parent));
        avatarCache = cache;
        adsType = type;

        final int layoutRes;

        // Any type other than gallery or session gets the banner layout.
        if (adsType == EntryType.SPONSOR_ADS_GALLERY) {
            layoutRes = R.layout.adapter_item_sponsored_gallery;
        } else if (adsType == EntryType.SPONSOR_ADS_SESSION) {
            layoutRes = R.layout.adapter_item_sponsored_session;
        } else {
            layoutRes = R.layout.adapter_item_sponsored_banner;
        }

        // Read once here; the button click in bindView looks up its reporter again from the
        // activity.
        keenHelper = adapter.getSocialAdapterContainer().getBaseActivity().getKeenHelper();

        // The variant layout is attached inside mSponsoredContainer, which is why the sub-holders
        // bind against that container.
        LayoutInflater.from(parent.getContext()).inflate(layoutRes, mSponsoredContainer, true);
    }

    private static View createView(final LayoutInflater layoutInflater, final ViewGroup parent) {

        final ViewGroup contentView = inflateTimelineItemLayout(parent);

        // With attachToRoot true, inflate returns contentView, so the item view is the shell with
        // the ad layout inside it.
        return layoutInflater.inflate(R.layout.adapter_item_sponsored_ad, contentView, true);
    }

    /**
     * Static accessor for helper classes that need the bound ad.
     */
    public static Advertisement getAdvertisement(AdsViewHolder holder) {
        return holder.mAdvertisement;
    }

    private void fillSession(final Advertisement advertisement, final Context context, boolean showTimeInterval) {
        final Session session = advertisement.attrs().getSession();

        final BaseAppActivity baseActivity = getBaseSocialContentAdapter()
                .getSocialAdapterContainer()
                .getBaseActivity();

        // The controller is created once and then kept for later binds.
        if (sessionReminderController == null) {
            sessionReminderController = baseActivity
                    .getAppStageComponent()
                    .getSessionReminderController();
            sessionReminderController.update();
        }

        if (sessionDelegate == null) {
            final AppStageConfig appStageConfig = baseActivity.getAppConfigsProvider().getAppStageConfig();
            // True only when a config exists and it has no registration schedule, so a null config
            // gives false.
            final boolean isProEvent = appStageConfig != null && !ScheduleUtils.hasRegistrationSchedule(appStageConfig.data());
            sessionDelegate = SessionDelegate.attachedSession(context, sessionReminderController, isProEvent);
        }

        // Applied on every bind because showTimeInterval can differ between binds.
        sessionDelegate.shouldIndicatePastSessions(showTimeInterval);

        if (sessionViewHolder == null) {
            // Looks up the session views inside the container that holds the session layout.
            sessionViewHolder = new SessionDelegate.SessionViewHolder(mSponsoredContainer);
        }

        sessionDelegate.bindSessionViewHolder(sessionViewHolder, session, new AdReportOnBooleanAction(this, advertisement));

        // The whole sponsored container acts as the session's tap target.
        mSponsoredContainer.setOnClickListener(new AdSessionClickListener(this, advertisement, session, baseActivity));

    }

    public void bindView(final TimeLineItem timeLineItem, final Context context, boolean showTimeInterval) {
        // The item is cast to Advertisement, so callers must pass one.
        mAdvertisement = (Advertisement) timeLineItem;

        mTimeTextView.setText(TimeUtils.getRelativeTimeSpanString(mAdvertisement.getTimeStamp().getTime(), context));

        final AdsTarget target = mAdvertisement.entities().target();

        // Layout params are changed in place; for example, a Speaker target gets speakerIconSize
        // by speakerIconSize.
        this.mTargetImageView.getLayoutParams().height = target instanceof Speaker ? speakerIconSize : sponsorIconHeight;
        this.mTargetImageView.getLayoutParams().width = target instanceof Speaker ? speakerIconSize : sponsorIconWidth;
        this.mTargetImageView.invalidate();

        final String subtitle = Utils.nullSafe(new AdSubtitleFunc(target));
        final String subsubtitle = Utils.nullSafe(new AdSubsubtitleFunc(target));

        Utils.setValueOrHide(subtitle, adsSubtitle);
        Utils.setValueOrHide(subsubtitle, adsSubSubtitle);

        adsTitle.setText(Utils.nullSafe(new AdTitleFunc(target)));


        // Targets that are not a Speaker, Sponsor or Exhibitor get a listener that does nothing.
        // mAdvertisement is read when the tap happens, so it reflects the latest bind.
        mSponsorLayout.setOnClickListener(v -> {

            final BaseAppActivity baseActivity = getBaseSocialContentAdapter()
                    .getSocialAdapterContainer()
                    .getBaseActivity();

            if (target instanceof Speaker) {
                final Speaker speaker = (Speaker) target;
                // The open is reported with "ad" as its source before the speaker screen is shown.
                keenHelper.reportObjectDetails(speaker.featureId(), speaker.type(), speaker.id(), mAdvertisement.id(), "ad");
                baseActivity.
                        contentSwitcher()
                        .switchContent(ContentTypes.SPEAKER, SpeakerParams.create(speaker));
            } else if (target instanceof Sponsor) {
                final Sponsor sponsor = (Sponsor) target;
                keenHelper.reportObjectDetails(sponsor.featureId(), sponsor.type(), sponsor.id(), mAdvertisement.id(), "ad");
                baseActivity.
                        contentSwitcher()
                        .switchContent(ContentTypes.SPONSOR, SponsorParams.create(sponsor));
            } else if (target instanceof Exhibitor) {
                final Exhibitor exhibitor = (Exhibitor) target;
                keenHelper.reportObjectDetails(exhibitor.featureId(), exhibitor.type(), exhibitor.id(), mAdvertisement.id(), "ad");
                baseActivity.
                        contentSwitcher()
                        .switchContent(ContentTypes.EXHIBITOR, ExhibitorParams.create(exhibitor));
            }
        });

        final RequestCreator iconRequestCreator = PicassoProvider
                .get()
                .load(Utils.nullSafe(new AdIconUrlFunc(target)));

        final boolean isSpeaker = target instanceof Speaker;

        // Speakers get an oval icon with an avatar placeholder. Other targets get a rounded
        // rectangle with the organization placeholder, which is also used on error.
        if (isSpeaker) {
            mTargetImageView.setBackground(null);
            mTargetImageView.setForeground(context.getDrawable(R.drawable.fg_icon_circle_border));
            mTargetImageView.setOval(true);
            // Built from avatarCache and this holder, and used both while loading and on error.
            Drawable placeholder = AvatarLoader.with(context).forItem((Speaker) target).resize(speakerIconSize).placeholderCache(avatarCache, this).placeholder();
            iconRequestCreator.error(placeholder);
            iconRequestCreator.placeholder(placeholder);
        } else {
            mTargetImageView.setBackgroundResource(R.drawable.bg_icon_rounded_border_small_radius);
            mTargetImageView.setForeground(context.getDrawable(R.drawable.fg_icon_rounded_border_small_radius));
            mTargetImageView.setOval(false);
            iconRequestCreator.error(R.drawable.placeholder_organization);
            iconRequestCreator.placeholder(R.drawable.placeholder_organization);
        }

        iconRequestCreator.into(mTargetImageView, null);

        final Advertisement.AdAttrs entry = mAdvertisement.attrs();

        mCaptionTextView.setText(entry.caption());
        // Runs for every type except gallery.
        if (adsType != EntryType.SPONSOR_ADS_GALLERY) {//BANNER
            if (bannerViewHolder == null) {
                // Created once and bound to the views inside mSponsoredContainer.
                bannerViewHolder = new BannerViewHolder();
                ButterKnife.bind(bannerViewHolder, mSponsoredContainer);
            }
            Utils.loadTimelineImageOrDefault(
                    context,
                    Utils.nullSafe(new AdImageUrlFunc(entry)),
                    bannerViewHolder.mBannerImageView,
                    mErrorDrawable);
        } else {//GALLERY
            if (galleryViewHolder == null) {
                galleryViewHolder = new GalleryViewHolder();
                ButterKnife.bind(galleryViewHolder, mSponsoredContainer);
            }

            // The adapter, the page listener and the pager settings are set up once per holder.
            // Later binds only swap the images and the click listener.
            if (galleryAdapter == null) {
                galleryAdapter = new AdsGalleryPagerAdapter();
                galleryViewHolder.mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(final int state) {
                        // Disables swipe-to-refresh while the pager is dragging or settling, so a
                        // horizontal swipe is not taken as a refresh.
                        getBaseSocialContentAdapter().getSocialAdapterContainer().disableSwipeToRefresh(state != ViewPager.SCROLL_STATE_IDLE);
                    }

                    @Override
                    public void onPageSelected(final int position) {

                        // Saves the chosen page under the ad bound at the time of the event, so a
                        // rebound holder writes to the new ad's key.
                        getBaseSocialContentAdapter().getCustomStore().put(getAdvertisement(AdsViewHolder.this).id(), position);
                    }
                });

                // Keeps up to two pages alive on each side of the current one.
                galleryViewHolder.mPager.setOffscreenPageLimit(2);
                galleryViewHolder.mPager.setPageMargin(context.getResources().getDimensionPixelSize(R.dimen.margin_tiny));
                galleryViewHolder.mPager.setAdapter(galleryAdapter);
            }
            // The images are set before the position is restored, so getCount already reflects the
            // new list.
            galleryAdapter.setImages(mAdvertisement.attrs().images());
            // Opens the full-screen gallery at the tapped page for the ad bound at tap time.
            galleryAdapter.setAdsClickListener(position -> {
                final AdsGalleryFragment fragment = AdsGalleryFragment.newInstance(mAdvertisement, position, JsonUtils.buildObjectMapper());
                final Intent intent = FullScreenActivity.intent(getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity(), fragment);
                getBaseSocialContentAdapter().getContext().startActivity(intent);
            });

            // A stored value is used only if it is an Integer below the page count, otherwise page
            // 0 is used. For example, a stored 3 with two images gives 0.
            Object position = getBaseSocialContentAdapter().getCustomStore().get(mAdvertisement.id());
            int shift = DEFAULT_POSITION;
            if (position != null && position instanceof Integer && (Integer) position < galleryViewHolder.mPager.getAdapter().getCount()) {
                shift = (Integer) position;
            }
            galleryViewHolder.mPager.setCurrentItem(shift);
            // Writes the chosen page back, so the store holds an entry for this ad even on its
            // first bind.
            getBaseSocialContentAdapter().getCustomStore().put(mAdvertisement.id(), shift);
        }

        if (adsType != EntryType.SPONSOR_ADS_SESSION) {
            mButton.setVisibility(View.VISIBLE);
            String url = entry.url();
            // An "ads.app" ad uses the googlePlay link, and an "ads.document" ad with a non-empty
            // fileurl uses that. Any other ad keeps entry.url.
            if ("ads.app".equals(mAdvertisement.type())) {
                url = entry.googlePlay();
            } else if ("ads.document".equals(mAdvertisement.type()) && !TextUtils.isEmpty(entry.fileurl())) {
                url = entry.fileurl();
            }
            mButton.setText(entry.button());
            // A final copy so the click lambda can capture it.
            final String adUrl = url;
            mButton.setOnClickListener(v -> {
                // The action is reported before the browser is opened.
                getBaseSocialContentAdapter()
                        .getSocialAdapterContainer()
                        .getBaseActivity()
                        .getKeenHelper()
                        .reportAdsAction(mAdvertisement);
                IntentUtils.openBrowser(context, adUrl);
            });
        } else {
            mButton.setVisibility(View.GONE);
            // Session ads hide the button and bind the session views instead.
            fillSession(mAdvertisement, context, showTimeInterval);
        }

        mMoreButton.setOnClickListener(new AdOverflowMenuClickListener(this, context));
    }

    public boolean hideAd(final MenuItem item) {
        // Saves a hide record keyed by the ad id. Returning true tells the menu that the item
        // click was handled.
        getBaseSocialContentAdapter()
                .getSocialAdapterContainer()
                .getBaseActivity()
                .getBriefcaseHelper()
                .save(AdsHideBriefcase.create(mAdvertisement.id()));
        return true;
    }

    /**
     * Bound with ButterKnife against the gallery layout inside mSponsoredContainer.
     */
    public static class GalleryViewHolder {
        @BindView(R.id.pager)
        public ViewPager mPager;
    }

    /**
     * Bound with ButterKnife against mSponsoredContainer on the first non-gallery bind.
     */
    public static class BannerViewHolder {
        @BindView(R.id.banner_image)
        public BannerImageView mBannerImageView;
    }

}
