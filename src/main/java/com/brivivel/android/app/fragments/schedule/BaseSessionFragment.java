/*
 * Shows the detail screen for one schedule session. It finds the session by id in the app config,
 * then fills in the place, the tracks, an inline video stream, and speaker and sponsor sections
 * built from the config's speaker and sponsor features. onCreate reads the session and id from the
 * navigation params and builds the row delegates, and createItemData and bindItemData then rely on
 * the shared sessionId and session fields. onStart attaches the interactivity and speaker-mode
 * presenters, which report back through onPollsUpdated, onSessionChatsUpdated and
 * onShowSpeakerModeNotification, and onStop detaches them. onResume rebinds bookmark state on the
 * rows and starts the attendance heartbeat that onPause stops.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.delegates.SpeakerDelegate;
import com.brivivel.android.app.adapters.delegates.SponsorDelegate;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.guide.BaseDetailsFragment;
import com.brivivel.android.app.fragments.guide.GuideItemFragment;
import com.brivivel.android.app.fragments.schedule.stream.InlineStreamHelper;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.mvp.schedule.SessionAttendanceTracker;
import com.brivivel.android.app.mvp.schedule.SessionInteractivityPresenter;
import com.brivivel.android.app.mvp.schedule.stream.SpeakerModePresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.ui.navigation.params.SpeakerParams;
import com.brivivel.android.app.ui.navigation.params.SponsorParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.behavior.AnimatableAppBarBehavior;
import com.brivivel.android.app.widget.behavior.animators.SessionDetailsTitleAnimatorImpl;
import com.brivivel.android.app.widget.controller.BaseMenuController;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.controller.SessionMenuController;
import com.brivivel.android.app.widget.snackbar.SpeakerSnackBar;
import com.brivivel.android.app.widget.snackbar.SpeakerSnackBarView;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import javax.inject.Inject;

import kotlin.Unit;

import org.apmem.tools.layouts.FlowLayout;

import rx.Observable;

/**
 * Abstract base for session detail screens. A subclass can override getSessionType to change the
 * item type this screen reports.
 */
public abstract class BaseSessionFragment extends BaseDetailsFragment<Session> implements AppStageInjectable,
        SessionInteractivityPresenter.View, SpeakerModePresenter.View, ParametrizedFragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Row for session chats, shown only when onSessionChatsUpdated reports chats; its title comes
     * from that callback.
     */
    @BindView(R.id.activity_layout) public View activityLayout;

    @BindView(R.id.tv_place) public TextView mPlaceTextView;
    @BindView(R.id.fl_tracks) public FlowLayout mTracksFlowLayout;
    /**
     * Row for polls, hidden whenever onPollsUpdated gets an empty list.
     */
    @BindView(R.id.polls_layout) public View mPollsLayout;

    /**
     * Holds the inline stream child fragment; gone when the session has no video items.
     */
    @BindView(R.id.video_container) public FrameLayout videoContainer;

    /**
     * Filled at runtime with one header plus speaker rows for each speaker feature that matches
     * this session.
     */
    @BindView(R.id.session_speakers_layout) public LinearLayout mSpeakersLayout;
    @BindView(R.id.sponsors_layout) public LinearLayout sponsorsLayout;

    @Inject public SessionInteractivityPresenter interactivityPresenter;
    @Inject public SessionMenuController menuController;
    @Inject public SessionAttendanceTracker sessionAttendanceTracker;
    @Inject public SpeakerModePresenter speakerModePresenter;
    @Inject public FollowBookmarkController mBookmarkController;

    /**
     * Shows the stream in video_container and gets the first chance to handle back presses.
     */
    private InlineStreamHelper inlineStreamHelper = new InlineStreamHelper();

    /**
     * Assigned only in onViewCreated, so setColors must not run before the view exists.
     */
    private SessionDetailsTitleAnimatorImpl titleAnimator;

    /**
     * Starts as the session from the params; createItemData replaces it with the matching schedule
     * entry whenever one is found.
     */
    public Session session;

    /**
     * Built in onCreate; setupSpeakers and setupSponsors need them before any rows can be created.
     */
    private SpeakerDelegate speakerDelegate;
    private SponsorDelegate sponsorDelegate;
    /**
     * Id matched against schedule session ids, speaker scheduleSessions and sponsor
     * sponsoredSessions.
     */
    public String sessionId;

    /**
     * Returns true as soon as any speaker in any speaker feature lists sessionId. A null config, a
     * null speaker list or a null session list counts as no match. Because it checks config for
     * null, setupSpeakers, which does not, only runs with a non-null config.
     */
    private boolean hasSpeakers(AppStageConfig config) {
        if (config != null) {
            for (SpeakersFeature feature : config.data().getFeaturesByClass(SpeakersFeature.class)) {
                if (feature.speakers() != null) {
                    for (Speaker speaker : feature.speakers()) {
                        if (speaker.scheduleSessions() != null && speaker.scheduleSessions().contains(sessionId)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same check as hasSpeakers, applied to sponsors and their sponsored sessions.
     */
    private boolean hasSponsors(AppStageConfig config) {
        if (config != null) {
            for (SponsorsFeature feature : config.data().getFeaturesByClass(SponsorsFeature.class)) {
                if (feature.sponsors() != null) {
                    for (Sponsor sponsor : feature.sponsors()) {
                        if (sponsor.sponsoredSessions() != null && sponsor.sponsoredSessions().contains(sessionId)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Clears and hides the section first, so rebinding never stacks duplicate rows.
     * Observable.from with no scheduler emits on the calling thread, so each speaker feature is
     * handled in order before this returns. Two matching features give two sections, each with its
     * own header.
     */
    private void setupSpeakers(AppStageConfig config) {
        mSpeakersLayout.removeAllViews();
        mSpeakersLayout.setVisibility(View.GONE);
        Observable.from(config.data().features())
                .ofType(SpeakersFeature.class)
                .map(feature -> {
                    // speakers of this feature who take part in the current session
                    List<Speaker> speakers = new ArrayList<>();
                    if (feature.speakers() != null) {
                        for (Speaker speaker : feature.speakers()) {
                            if (speaker.scheduleSessions() != null
                                    && speaker.scheduleSessions().contains(sessionId)) {
                                speakers.add(speaker);
                            }
                        }
                    }
                    // Keeps the feature alongside its matches so onSpeakersFetched can use the
                    // feature's name as the header.
                    return Pair.create(feature, speakers);
                })
                .filter(pair -> !pair.second.isEmpty())
                .subscribe(this::onSpeakersFetched, error -> mSpeakersLayout.setVisibility(View.GONE));
    }

    /**
     * Same flow as setupSpeakers, for sponsors whose sponsoredSessions contain sessionId.
     */
    private void setupSponsors(AppStageConfig config) {
        sponsorsLayout.removeAllViews();
        sponsorsLayout.setVisibility(View.GONE);
        Observable.from(config.data().features())
                .ofType(SponsorsFeature.class)
                .map(feature -> {
                    // sponsors of this feature who sponsor the current session
                    List<Sponsor> sponsors = new ArrayList<>();
                    if (feature.sponsors() != null) {
                        for (Sponsor sponsor : feature.sponsors()) {
                            if (sponsor.sponsoredSessions() != null
                                    && sponsor.sponsoredSessions().contains(sessionId)) {
                                sponsors.add(sponsor);
                            }
                        }
                    }
                    return Pair.create(feature, sponsors);
                })
                .filter(pair -> !pair.second.isEmpty())
                .subscribe(this::onSponsorsFetched, error -> sponsorsLayout.setVisibility(View.GONE));
    }

    /**
     * Appends a header and rows rather than replacing them, so it relies on setupSpeakers having
     * cleared the layout. Each row's tag stores the holder and the speaker, which lets
     * updateSpeakersState rebind bookmarks later without fetching again.
     */
    private void onSpeakersFetched(Pair<SpeakersFeature, List<Speaker>> speakersPair) {
        final SpeakersFeature feature = speakersPair.first;
        final List<Speaker> speakers = speakersPair.second;

        mSpeakersLayout.setVisibility(View.VISIBLE);
        // The header text is the speaker feature's name.
        final TextView header = createSectionHeader(feature.name(), mSpeakersLayout);
        mSpeakersLayout.addView(header);

        for (Speaker speaker : speakers) {
            final SpeakerDelegate.SpeakerViewHolder viewHolder = speakerDelegate.createViewHolder(
                    mSpeakersLayout);
            speakerDelegate.bindViewHolder(viewHolder, speaker);

            viewHolder.itemView.setOnClickListener(v -> openSpeaker(speaker));
            // This tag is the link updateSpeakersState reads back on resume.
            viewHolder.itemView.setTag(Pair.create(viewHolder, speaker));

            mSpeakersLayout.addView(viewHolder.itemView);
        }
        updateDescriptionExpansion();
    }

    /**
     * Sponsor version of onSpeakersFetched, with the same append-and-tag pattern.
     */
    private void onSponsorsFetched(Pair<SponsorsFeature, List<Sponsor>> sponsorsPair) {
        final SponsorsFeature feature = sponsorsPair.first;
        final List<Sponsor> sponsors = sponsorsPair.second;

        sponsorsLayout.setVisibility(View.VISIBLE);
        final TextView header = createSectionHeader(feature.name(), sponsorsLayout);
        sponsorsLayout.addView(header);

        for (Sponsor sponsor : sponsors) {
            final SponsorDelegate.SponsorViewHolder viewHolder = sponsorDelegate.createViewHolder(
                    sponsorsLayout);
            sponsorDelegate.bindViewHolder(viewHolder, sponsor);

            // Tapping a sponsor row goes straight to the sponsor screen, with no report call as
            // openSpeaker makes.
            viewHolder.itemView.setOnClickListener(v -> contentSwitcher()
                    .switchContent(ContentTypes.SPONSOR, SponsorParams.create(sponsor)));
            viewHolder.itemView.setTag(Pair.create(viewHolder, sponsor));

            sponsorsLayout.addView(viewHolder.itemView);
        }
        updateDescriptionExpansion();
    }

    /**
     * Rebinds only the bookmark state of each row whose tag is a Pair; other children are skipped
     * by the instanceof check. It runs in onResume after mBookmarkController.update.
     */
    private void updateSpeakersState() {
        for (int i = 0; i < mSpeakersLayout.getChildCount(); i++) {
            View child = mSpeakersLayout.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof Pair) {
                //noinspection unchecked cause of tag machinery
                speakerDelegate.bindBookmark((SpeakerDelegate.SpeakerViewHolder)
                                ((Pair)tag).first, (Speaker) ((Pair)tag).second);
            }
        }
    }

    /**
     * Sponsor version of updateSpeakersState.
     */
    private void updateSponsorsState() {
        for (int i = 0; i < sponsorsLayout.getChildCount(); i++) {
            View child = sponsorsLayout.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof Pair) {
                //noinspection unchecked cause of tag machinery
                sponsorDelegate.bindBookmark((SponsorDelegate.SponsorViewHolder) ((Pair)tag).first, (Sponsor) ((Pair)tag).second);
            }
        }
    }

    /**
     * The item in itemData is treated as a Session, and an item of any other type would throw
     * ClassCastException. Each optional part is either shown and filled or cleared and hidden, so
     * a rebind never leaves stale content behind.
     */
    @Override
    public void bindItemData(AppStageConfig config, GuideItemFragment.ItemData itemData) {
        super.bindItemData(config, itemData);

        final Session session = (Session) itemData.item();

        Utils.setValueOrHide(session.location(), mPlaceTextView);
        Utils.bindSessionTracks(session, mTracksFlowLayout);
        // A null video or an empty item list hides the container and starts no stream.
        if (session.video() != null && !session.video().getItems().isEmpty()) {
            videoContainer.setVisibility(View.VISIBLE);
            inlineStreamHelper.showStream(R.id.video_container, getChildFragmentManager(), session);
        } else {
            videoContainer.setVisibility(View.GONE);
        }

        if (hasSpeakers(config)) {
            setupSpeakers(config);
        } else {
            mSpeakersLayout.removeAllViews();
            mSpeakersLayout.setVisibility(View.GONE);
        }
        if (hasSponsors(config)) {
            setupSponsors(config);
        } else {
            sponsorsLayout.removeAllViews();
            sponsorsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Walks every schedule feature, day by day, and stops at the first session whose id equals
     * sessionId; the labeled break leaves all three loops at once. On a match, the feature id and
     * type come from that schedule feature. With no match, it falls back to the params session,
     * its own feature id and "feature-schedule". For example, sessionId "s2" found on the second
     * day of feature "f1" gives that session, "f1" and f1's type.
     */
    @Override
    public GuideItemFragment.ItemData<Session> createItemData(AppStageConfig config) {
        // These defaults are taken from the params session before the search and are used only if
        // the search finds nothing.
        String sessionFeatureId = session == null ? null : session.getFeatureId();
        String sessionFeatureType = "feature-schedule";

        Session loadedSession = null;

        search:
        for (ScheduleFeature scheduleFeature : config.data().getFeaturesByClass(ScheduleFeature.class)) {
            for (Day day : scheduleFeature.days()) {
                for (Session sessionInSchedule : day.sessions()) {
                    if (sessionInSchedule.id().equals(sessionId)) {
                        loadedSession = sessionInSchedule;
                        sessionFeatureId = scheduleFeature.id();
                        sessionFeatureType = scheduleFeature.type();
                        break search;
                    }
                }
            }
        }

        if (loadedSession != null) {
            session = loadedSession;
        }

        // Neither the config nor the params produced a session, so this screen has nothing to
        // show.
        if (session == null) {
            throw new NoSuchElementException("Can't find session with id " + sessionId);
        }

        return GuideItemFragment.ItemData.create(session, sessionFeatureId, sessionFeatureType);
    }

    @Nullable
    @Override
    public GuideItem getItem() {
        return session;
    }

    @Override
    public BaseMenuController<Session> getMenuController() {
        return menuController;
    }

    @Override
    public String getDescription(@NonNull Session item) {
        return item.description();
    }

    /**
     * Builds the subtitle with the timezone carried in the session params.
     */
    @Override
    public String getSubtitle2(@NonNull Session item) {
        return SessionDetailsTitleAnimatorImpl.extractSubtitle(getActivity(), item,
                ((SessionParams) getParams()).timezone);
    }

    @Override
    public String getItemTitle(@NonNull GuideItem item) {
        final Session session = (Session) item;
        return session.title();
    }

    @Override
    public String getItemType(@NonNull GuideItem item) {
        final Session session = (Session) item;
        return getSessionType();
    }

    @Override
    public String getScreenName() {
        // A registration preview is marked by a ticket id in the params and reports a different
        // screen name.
        return isRegistering() ? "session-reg-preview-details" : "feature-item-session";
    }

    @Override
    public int getHeaderLayoutResource() {
        return R.layout.layout_session_details_info;
    }

    /**
     * Default type reported by getItemType; subclasses may return another.
     */
    public String getSessionType() {
        return "session";
    }

    public boolean isRegistering() {
        return ((SessionParams) getParams()).registeringTicketID != null;
    }

    /**
     * Reports the speaker details, with the current sessionId (possibly null) as context, before
     * switching to the speaker screen.
     */
    public void openSpeaker(final Speaker speaker) {
        final String sessionId = this.sessionId != null ? this.sessionId : null;
        mKeenHelper.reportObjectDetails(speaker.featureId(), speaker.type(), speaker.id(), sessionId, "object");

        contentSwitcher().switchContent(ContentTypes.SPEAKER, SpeakerParams.create(speaker));
    }

    /**
     * The stream helper gets the first chance to handle back. If it returns true the press is
     * consumed, and the callback it receives forwards to the activity's own back handling.
     * Otherwise the parent fragment handles it.
     */
    @Override
    public boolean onBackPressed() {
        return inlineStreamHelper.requestDetach(R.id.video_container,
                getChildFragmentManager(), () -> { requireActivity().onBackPressed(); return Unit.INSTANCE; })
                || super.onBackPressed();
    }

    /**
     * Reads the params here so session and sessionId are set before the view or item data are
     * built. The delegates take mBookmarkController, so injection must already have run by this
     * point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.session = ((SessionParams) getParams()).session;
        this.sessionId = ((SessionParams) getParams()).sessionId;

        this.speakerDelegate = SpeakerDelegate.create(getContext(), mBookmarkController, true);
        this.sponsorDelegate = SponsorDelegate.create(getContext(), mBookmarkController, true);
    }

    /**
     * Stops the heartbeat before super. With no session, no heartbeat was started in onResume.
     */
    @Override
    public void onPause() {
        if (session != null) {
            sessionAttendanceTracker.stopHeartbeat(session.id(), session.settings().featureId());
        }
        super.onPause();
    }

    /**
     * getQuantityString picks the plural form from the count and also puts the count into the
     * text; with 3 polls it uses the form for 3 and inserts "3". The title is set even while the
     * row is hidden.
     */
    @Override
    public void onPollsUpdated(List<QuickPollTimeLineItem> polls) {
        mPollsLayout.setVisibility(polls.isEmpty() ? View.GONE : View.VISIBLE);

        TextView textView = mPollsLayout.findViewById(R.id.attached_items_title);
        textView.setText(getResources()
                .getQuantityString(R.plurals.polls, polls.size(), polls.size()));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the controller before the rows are rebound, so their bookmark icons reflect
        // its current state.
        mBookmarkController.update();

        updateSpeakersState();
        updateSponsorsState();
        if (session != null) {
            // Started only when a session is known, which keeps it paired with the stop in
            // onPause.
            sessionAttendanceTracker.startHeartbeat(session.id(), session.settings().featureId());
            speakerModePresenter.checkSpeaker(session);
        }
    }

    @Override
    public void onSessionChatsUpdated(Boolean isChatsInSession, String title) {
        activityLayout.setVisibility(isChatsInSession ? View.VISIBLE : View.GONE);

        TextView textView = activityLayout.findViewById(R.id.attached_items_title);
        textView.setText(title);
    }

    /**
     * The snackbar is indefinite, so it stays until dismissed, for example by its close action.
     * The lambdas return Unit.INSTANCE because the view's callbacks are Kotlin function types.
     */
    @Override
    public void onShowSpeakerModeNotification(final Intent intent) {

        final SpeakerSnackBar mSpeakerSnackbar = SpeakerSnackBar.make(getView());

        mSpeakerSnackbar.setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE);

        final SpeakerSnackBarView mSpeakerSnackbarView =
                mSpeakerSnackbar.getView().findViewById(R.id.snackbar_view);

        mSpeakerSnackbarView.setOnClose(() -> { mSpeakerSnackbar.dismiss(); return Unit.INSTANCE; });
        mSpeakerSnackbarView.setOnLink(() -> { startActivity(intent); return Unit.INSTANCE; });

        mSpeakerSnackbar.addCallback(new BaseTransientBottomBar.BaseCallback<SpeakerSnackBar>() {
            @Override
            public void onDismissed(SpeakerSnackBar transientBottomBar, int event) {
            }

            @Override
            public void onShown(SpeakerSnackBar transientBottomBar) {
                // Tells the presenter once the notification is actually on screen.
                speakerModePresenter.onNotificationShown();
            }
        });

        mSpeakerSnackbar.show();
    }

    /**
     * Attaching in onStart and detaching in onStop keeps presenter callbacks limited to the time
     * the fragment is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        interactivityPresenter.attachView(this, sessionId);
        speakerModePresenter.attachView(this);
    }

    @Override
    public void onStop() {
        // Detaches in the reverse order of onStart, before super.
        speakerModePresenter.detachView();
        interactivityPresenter.detachView();

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the session from onCreate and the timezone from the params; setColors needs the
        // animator that is created here.
        titleAnimator = new SessionDetailsTitleAnimatorImpl(view, session, getTitle(requireContext()),
                ((SessionParams) getParams()).timezone);

        AnimatableAppBarBehavior.updateTitleAnimator(appbarLayout, titleAnimator);

        // Both attached-item rows use the same child ids, so each icon is looked up inside its own
        // container.
        ImageView imageView;
        imageView = mPollsLayout.findViewById(R.id.attached_items_icon);
        imageView.setImageResource(R.drawable.ic_session_polls);

        imageView = activityLayout.findViewById(R.id.attached_items_icon);
        imageView.setImageResource(R.drawable.ic_session_chat);

        // This static call turns off WebView content debugging for the whole app process, not just
        // this screen.
        WebView.setWebContentsDebuggingEnabled(false);   //setup webview chrome dev tool debugging
    }

    @Override
    public void setColors(AppearanceSettings.Colors colors) {
        super.setColors(colors);
        // Throws if called before onViewCreated has set titleAnimator.
        titleAnimator.setColors(colors);
    }
}
