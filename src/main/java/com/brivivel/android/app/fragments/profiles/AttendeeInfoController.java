/*
 * Binds the attendee profile views to a parent view and wires RxJava 1 streams that keep them up
 * to date. The host supplies the attendee stream, which is moved to the main thread, and an isMe
 * flag. Chat permission updates drive the messages button, hub settings drive the leaderboard
 * lookup, and a combination of attendee, settings, badge tag ids and social layout visibility
 * feeds the main info binder. bindView returns one CompositeSubscription; unsubscribing it stops
 * every pipeline and unbinds the views. The injected fields must be set before bindView runs,
 * because it dereferences them directly.
 */
package com.brivivel.android.app.fragments.profiles;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.data.reductor.ChatPermissionsState;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.BadgeTagsReactiveDataset;
import com.brivivel.android.app.providers.datasets.ConversationListProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.google.android.material.button.MaterialButton;

import app.attendee.profile.AttendeeLoginAction;
import app.attendee.profile.AttendeeSettingsTripleFunc;
import app.attendee.profile.AttendeeInfoBinder;
import app.attendee.profile.AttendeeLoadErrorLogger;
import app.attendee.profile.ChatClickErrorLogger;
import app.attendee.profile.CreateDirectFilter;
import app.attendee.profile.LeaderboardErrorLogger;
import app.attendee.profile.LeaderboardSwitch;
import app.attendee.profile.MessagesButtonClicks;
import app.attendee.profile.ScorePlaceUpdater;
import app.attendee.profile.TagIdSetFunc;

import java.util.Objects;

import javax.inject.Inject;

import org.apmem.tools.layouts.FlowLayout;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.BooleanSubscription;
import com.jakewharton.rxbinding.view.RxView;

public class AttendeeInfoController {

    @BindView(R.id.photo_image_view)
    public ImageView photoImageView;

    @BindView(R.id.name_text_view)
    public TextView nameTextView;

    @BindView(R.id.attendee_position_company)
    public TextView positionTextView;

    @BindView(R.id.profile_button_panel)
    public View profileButtonPanel;

    @BindView(R.id.private_message_button)
    public MaterialButton messagesButton;

    @BindView(R.id.guide_email)
    public TextView emailTextView;

    @BindView(R.id.guide_email_layout)
    public View emailLayout;

    @BindView(R.id.guide_phone)
    public TextView phoneTextView;

    @BindView(R.id.guide_phone_layout)
    public View phoneLayout;

    @BindView(R.id.guide_website)
    public TextView websiteTextView;

    @BindView(R.id.guide_website_layout)
    public View websiteLayout;

    @BindView(R.id.attendee_location)
    public TextView locationTextView;

    @BindView(R.id.attendee_location_layout)
    public View locationLayout;

    @BindView(R.id.attendee_bio)
    public TextView bioTextView;

    @BindView(R.id.attendee_bio_layout)
    public View bioLayout;

    @BindView(R.id.attendee_interests)
    public FlowLayout interestsView;

    @BindView(R.id.attendee_interests_layout)
    public View interestsLayout;

    @BindView(R.id.place_layout)
    public View placeLayout;

    @BindView(R.id.place)
    public TextView placeTextView;

    @BindView(R.id.rating_position_icon)
    public ImageView placeIcon;

    @BindView(R.id.attendee_score)
    public TextView scoreTextView;

    @BindView(R.id.guide_social_layout)
    public View socialLayout;

    @BindDimen(R.dimen.icon_extra_large_size)
    public int avatarSize;

    @BindDimen(R.dimen.margin_small)
    public int smallMargin;

    @Inject public RpcApi rpcApi;

    @Inject public FlowUtils mFlowUtils;

    @Inject public AppSettingsProvider settingsProvider;

    @Inject public ConversationListProvider conversationsProvider;

    @Inject public BadgeTagsReactiveDataset mBadgeTagsReactiveDataset;

    public Subscription bindView(final View parent, final BaseAppActivity activity, AttendeeProfileHost attendeeProfileHost) {

        // Binding must come first because every pipeline below reads the view fields; the returned
        // Unbinder is kept so the views can be released with the subscriptions.
        final Unbinder unbinder = ButterKnife.bind(this, parent);

        Observable attendeeSource = attendeeProfileHost.getAttendeeObservable().observeOn(AndroidSchedulers.mainThread());

        CompositeSubscription subscription = new CompositeSubscription();

        {
            // isMe is inverted, and RxView.visibility shows the view on true and applies GONE on
            // false. For example, when isMe emits true, notMe is false and the button panel is
            // hidden on the user's own profile.
            Observable<Boolean> notMe = attendeeProfileHost.isMe().map(RxUtils.not);
            // Checks the panel before it is handed to RxView.visibility, so a missing view fails
            // here with this message.
            Objects.requireNonNull(profileButtonPanel, "view == null");
            subscription.add(
                notMe.subscribe(
                    RxView.visibility(profileButtonPanel, View.GONE)
                )
            );
        }

        {
            // Each chat permissions update is reduced to its permissions and mapped through
            // CreateDirectFilter to the messages button's activated state.
            subscription.add(
                conversationsProvider.permissionsUpdates()
                    .map(ChatPermissionsState::getPermissions)
                    .map(CreateDirectFilter.instance)
                    .subscribe(messagesButton::setActivated)
            );
        }

        // messages button clicks
        {
            // switchMap drops the previous attendee's click stream whenever a new attendee
            // arrives, so a click always acts on the latest attendee. The login action is given
            // the same composite subscription and activity.
            subscription.add(
                attendeeSource.switchMap(new MessagesButtonClicks(this))
                    .subscribe(new AttendeeLoginAction(this, subscription, activity), ChatClickErrorLogger.instance)
            );
        }

        // Hub settings updates feed both the leaderboard pipeline and the combined info pipeline;
        // each subscribes to it separately.
        Observable leaderboardSrc = settingsProvider.hubSettingsUpdates();

        // leaderboard position loading
        {
            // Each settings update switches to a fresh leaderboard lookup for the attendee,
            // cancelling any lookup still running. The result is moved to the main thread before
            // ScorePlaceUpdater writes to the place and score views.
            subscription.add(
                leaderboardSrc.switchMap(new LeaderboardSwitch(this, attendeeSource))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ScorePlaceUpdater(this, activity), LeaderboardErrorLogger.instance)
            );
        }

        // guide info loading
        {
            // combineLatest waits until all four sources have emitted at least once, then re-emits
            // whenever any of them changes. distinctUntilChanged keeps repeated identical
            // visibility values of the social layout from triggering another bind. Badge tag
            // updates are flattened into tag id sets first.
            subscription.add(
                Observable.combineLatest(
                    attendeeSource,
                    leaderboardSrc,
                    mBadgeTagsReactiveDataset.getUpdates().flatMap(TagIdSetFunc.instance),
                    RxUtils.visibilityObservable(socialLayout).distinctUntilChanged(),
                    AttendeeSettingsTripleFunc.instance
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AttendeeInfoBinder(this, activity, parent), AttendeeLoadErrorLogger.instance)
            );
        }

        // Runs the ButterKnife unbind, which nulls the view fields. BooleanSubscription runs it at
        // most once, on the first unsubscribe of the composite, so the double-unbind exception
        // cannot be reached through this path.
        Action0 action = unbinder::unbind;
        subscription.add(BooleanSubscription.create(action));
        return subscription;
    }
}
