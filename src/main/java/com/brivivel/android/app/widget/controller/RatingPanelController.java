/*
 * Drives a rating or review panel for one target. bind() reads the current HubSettings to decide
 * whether the panel shows stars, a review icon or nothing, then subscribes it to the target's
 * stored rating briefcases. In star mode each briefcase emission triggers a server rating fetch,
 * and the local and remote values go to the display binder as a pair. Every subscription,
 * including the login flow started through showLoginRequired, is collected in one
 * CompositeSubscription that bind() returns, so unsubscribing it tears down the whole panel.
 */
package com.brivivel.android.app.widget.controller;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.model.briefcase.RatingBriefcase;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;
import com.yheriatovych.reductor.Cursor;

import app.widget.rating.RateReviewLoginHandler;
import app.widget.rating.RatingsByTargetFunc;
import app.widget.rating.RatingCommentBinder;
import app.widget.rating.RatingDisplayBinder;
import app.widget.rating.RatingFetchErrorLogger;
import app.widget.rating.LoginErrorHandler;
import app.widget.rating.RatingPanelClickListener;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.BooleanSubscription;

public class RatingPanelController {

    private final RpcApi rpcApi;

    private final BriefcaseHelper mBriefcaseHelper;
    private final AppMetadataHelper mAppMetadataHelper;
    private final FlowUtils mFlowUtils;
    private final Cursor<HubSettings> hubSettingsCursor;

    public RatingPanelController(RpcApi rpcApi,
                                 BriefcaseHelper briefcaseHelper,
                                 AppMetadataHelper appMetadataHelper,
                                 FlowUtils flowUtils,
                                 Cursor<HubSettings> hubSettingsCursor) {

        this.rpcApi = rpcApi;

        mFlowUtils = flowUtils;
        mBriefcaseHelper = briefcaseHelper;
        mAppMetadataHelper = appMetadataHelper;
        this.hubSettingsCursor = hubSettingsCursor;
    }

    public Subscription bind(View parent,
                             String targetId,
                             String ratingTarget,
                             String type,
                             String category,
                             BaseAppActivity activity) {

        // Settings are read once at bind time; later changes to HubSettings do not rebind the
        // panel.
        final HubSettings settings = hubSettingsCursor.getState();

        final boolean allowReview = settings.allowReview(type, category);
        final boolean allowStars = settings.allowStars(type, category);
        // The average is only shown when stars are allowed: allowStars false with showAverage true
        // still gives false.
        final boolean averageStars = allowStars && settings.showAverage(type, category);

        // Hide the panel unless the app is social and stars or reviews are allowed
        if (!mAppMetadataHelper.isSocial() || (!allowReview && !allowStars)) {
            // For example, on a social app where allowReview and allowStars are both false, the
            // panel is hidden here.
            parent.setVisibility(View.GONE);
            // An empty subscription is returned so callers can always unsubscribe without a null
            // check.
            return BooleanSubscription.create();
        }

        final RatingViewHolder vh = new RatingViewHolder(parent);
        final Context context = parent.getContext();

        // The click listener receives this composite so subscriptions it starts share the panel's
        // lifetime.
        CompositeSubscription r = new CompositeSubscription();

        parent.setOnClickListener(
                new RatingPanelClickListener(this, r, activity, type,
                        targetId, ratingTarget));

        // The stream of stored briefcases is narrowed to ratings for targetId by
        // RatingsByTargetFunc.
        final Observable ratingObs = mBriefcaseHelper
                .getBriefcaseObservable()
                .flatMap(new RatingsByTargetFunc(targetId));

        if (allowStars) {
            vh.mReviewImage.setVisibility(View.GONE);
            // switchMap drops an in-flight server fetch when a newer briefcase arrives, so an
            // older response cannot overwrite a newer one.
            r.add(ratingObs.switchMap((Func1<RatingBriefcase, Observable>) briefcase -> loadRating(targetId, ratingTarget, briefcase))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RatingDisplayBinder(averageStars, vh, context, parent)));
        } else {
            // Review-only mode: the star bar is hidden and local briefcases are bound directly,
            // with no server call.
            vh.mRatingBar.setVisibility(View.GONE);
            vh.mReviewImage.setVisibility(View.VISIBLE);
            r.add(ratingObs.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RatingCommentBinder(vh, context, parent)));
        }

        return r;
    }

    /**
     * Fetches the server rating for targetId and pairs it with the local briefcase, local first. A
     * failed fetch does not end the stream: its error is turned into a value by
     * RatingFetchErrorLogger, and that value is paired instead.
     */
    public Observable loadRating(final String targetId,
                                 final String ratingTarget, RatingBriefcase targetRating) {
        Single single = rpcApi.rating(targetId);
        RatingFetchErrorLogger errorLogger = new RatingFetchErrorLogger(ratingTarget, targetId);
        Single source = single.onErrorReturn(errorLogger);
        return source
                .map(rating -> Pair.create(targetRating, rating))
                .toObservable();
    }

    public void showLoginRequired(CompositeSubscription r,
                                  BaseAppActivity activity,
                                  String type,
                                  String category,
                                  String targetId,
                                  View parent) {

        // A successful login hands off to RateReviewLoginHandler. A failure goes to
        // LoginErrorHandler. Adding the subscription to r cancels the flow when the panel is
        // unsubscribed.
        r.add(mFlowUtils.loginActionRequired()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RateReviewLoginHandler(activity, type, category, targetId),
                        new LoginErrorHandler(activity)));
    }

    /**
     * ButterKnife fills these public fields from the panel view. Each id must exist in it.
     */
    public static class RatingViewHolder {

        @BindView(R.id.rating)
        public RatingBar mRatingBar;
        @BindView(R.id.rating_count)
        public TextView mRatingCountTextView;
        @BindView(R.id.your_rating)
        public TextView mYourRatingTextView;
        @BindView(R.id.rate_now)
        public View vRateNow;
        @BindView(R.id.review_image_view)
        public View mReviewImage;

        public RatingViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
