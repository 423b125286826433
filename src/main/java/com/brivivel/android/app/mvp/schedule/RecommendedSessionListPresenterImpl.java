/*
 * Presents a list of recommended sessions for one source session. It fetches recommendation IDs
 * once and keeps the response in a behavior subject. On each emission it matches those IDs against
 * every session of every schedule feature in the current app stage config, drops discarded and
 * bookmarked ones, and keeps at most the visible count. updateRecommendedSessions either starts
 * the first fetch or re-emits the cached response so attached views recompute; it needs attach to
 * have run, because attach creates the serial subscription that holds the fetch. The viewed,
 * discarded and bookmarked ID sets are shared state that lasts for the presenter's lifetime.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.model.briefcase.bookmarks.ScheduleBriefcase;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.recommendations.SessionRecommendation;
import com.brivivel.android.app.model.recommendations.SessionRecommendationsResponse;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.rx.RxUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.mvp.schedule.RecommendedSessionConsumer;
import rx.Observable;
import rx.Single;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Actions;

public class RecommendedSessionListPresenterImpl extends BasePresenter implements RecommendedSessionListPesenter {

    private final RpcApi rpcApi;
    private final KeenHelper keenHelper;
    private final AppConfigsProvider appConfigsProvider;
    private final AppSettingsProvider appSettingsProvider;
    private final UserProfileProvider userProfileProvider;

    /**
     * Created in attach and added to the detach subscription; setting a new fetch into it
     * unsubscribes any earlier one, so at most one recommendations request is live.
     */
    private SerialSubscription loadRecommendationsSubscription;
    /**
     * Holds the last response; while its value is null nothing counts as loaded, which is what
     * isRecommendationsLoaded checks.
     */
    private final BehaviorSubject<SessionRecommendationsResponse> recommendationsObservable;
    /**
     * Session IDs already reported as viewed, so each is reported at most once per presenter.
     */
    private final Set<String> alreadyViewedSessions;
    /**
     * IDs the user discarded; they are left out the next time the list is recomputed.
     */
    private final Set<String> discardedSessions;
    /**
     * Bookmarked session IDs read once at construction; bookmarks made after that are not in this
     * set.
     */
    private final Set<String> bookmarkedSessions;

    private String sessionId;

    public RecommendedSessionListPresenterImpl(
            RpcApi rpcApi,
            KeenHelper keenHelper,
            AppConfigsProvider appConfigsProvider,
            AppSettingsProvider appSettingsProvider,
            UserProfileProvider userProfileProvider,
            BriefcaseHelper briefcaseHelper){
        this.rpcApi = rpcApi;
        this.keenHelper = keenHelper;
        this.appConfigsProvider = appConfigsProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.userProfileProvider = userProfileProvider;

        recommendationsObservable = BehaviorSubject.create();
        alreadyViewedSessions = new HashSet<>();
        discardedSessions = new HashSet<>();
        bookmarkedSessions = new HashSet<>(getBookmarkedSessions(briefcaseHelper));
    }

    /**
     * Collects the target IDs of schedule briefcases and skips entries with no target; it blocks
     * until the list is built and falls back to an empty list if nothing is emitted.
     */
    private List<String> getBookmarkedSessions(BriefcaseHelper briefcaseHelper) {
        Observable<List<String>> observable = Observable.from(briefcaseHelper.getBriefcases())
                .ofType(ScheduleBriefcase.class)
                .filter(briefcase -> briefcase.getTargetId() != null)
                .map(ScheduleBriefcase::getTargetId)
                .toList();
        return observable.toBlocking().firstOrDefault(Collections.<String>emptyList());
    }

    /**
     * Flattens features to days to sessions in feature-then-day order, and that order decides
     * which sessions survive take in createRecommendedSessions. With no config or no config data
     * it yields no sessions; the double cast only adapts the type of the empty observable.
     */
    private Observable<Session> getAvailableSessions() {
        AppStageConfig appStageConfig = appConfigsProvider.getAppStageConfig();
        if (appStageConfig != null && appStageConfig.data() != null) {
            // all sessions of all days of every schedule feature
            return Observable.from(appStageConfig.data().getFeaturesByClass(ScheduleFeature.class))
                    .flatMap(feature -> Observable.from(feature.days()).flatMap(day -> Observable.from(day.sessions())));
        } else {
            return (Observable<Session>) (Observable) Observable.empty();
        }
    }

    /**
     * Scans the recommendation list linearly and accepts a match only if the user has neither
     * discarded nor bookmarked it; with 3 recommendations and 50 sessions that is up to 150
     * comparisons.
     */
    private boolean isRecommendedSession(Session session,
                                         List<SessionRecommendation> recommendationList) {
        for (SessionRecommendation recommendation : recommendationList) {
            if (session.id().equals(recommendation.sessionId())) {
                return !discardedSessions.contains(session.id())
                        && !bookmarkedSessions.contains(session.id());
            }
        }
        return false;
    }

    /**
     * A missing or non-"true" profile setting parses as false and so does not disable
     * recommendations; hub settings must also exist with the show flag set.
     */
    private boolean isRecommendationsEnabled() {
        Profile profile = userProfileProvider.profile();
        HubSettings settings = appSettingsProvider.getHubSettings();
        return profile != null &&
                !Boolean.parseBoolean(profile.settings().get("disable_schedule_session_recommendations")) &&
                settings != null &&
                settings.showSessionRecommendations;
    }

    private boolean isRecommendationsLoaded() {
        return recommendationsObservable.getValue() != null;
    }

    /**
     * Sessions keep the order of getAvailableSessions, not the order of the recommendation list.
     * For example, with visibleCount 2 and recommended IDs matching the 1st, 4th and 9th available
     * sessions, the result is the 1st and 4th. An empty item list short-circuits to an empty list
     * without reading the config.
     */
    public Observable<List<Session>> createRecommendedSessions(final SessionRecommendationsResponse response) {
        Observable<List<Session>> recommendedSessions;
        if (response.items.isEmpty()) {
            recommendedSessions = Observable.just(Collections.<Session>emptyList());
        } else {
            recommendedSessions = getAvailableSessions()
                    .filter(session -> isRecommendedSession(session, response.items))
                    .take(response.visibleCount)
                    .toList();
            }
        return recommendedSessions;
    }

    @Override
    public void attach(Object view, CompositeSubscription detachSubscription) {
        final View singleRecommendationView = (View) view;
        // Because the serial subscription is registered with the detach subscription, any pending
        // fetch is cancelled when the view detaches.
        detachSubscription.add(
                loadRecommendationsSubscription = new SerialSubscription());
        // Every emission, including a re-emitted cached response, rebuilds the list. switchMap
        // drops an unfinished rebuild when a newer response arrives, and distinctUntilChanged
        // holds back a list equal to the one last delivered.
        detachSubscription.add(
                this.recommendationsObservable
                        .filter(RxUtils.notNull)
                        .subscribeOn(Schedulers.computation())
                        .switchMap(this::createRecommendedSessions)
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(singleRecommendationView::onRecommendationsUpdated));
    }

    @Override
    public void onRecommendedSessionClicked(Session session) {
        // Reports the click with the stored source session ID, then reports the opened item's
        // details, before handing the session to the view.
        keenHelper.reportRecommendationsClick(
                "schedule-session", sessionId,
                "schedule-session", session.id(),
                session.settings().featureId());
        keenHelper.reportObjectDetails(
                session.getFeatureId(), session.type(), session.id(),
                sessionId, "schedule-session");
        withView(new RecommendedSessionConsumer(session));
    }

    @Override
    public void onRecommendedSessionDiscarded(String sessionId) {
        discardedSessions.add(sessionId);
    }

    @Override
    public void onRecommendedSessionShown(Session session) {
        // Set.add returns false for an ID that is already present, which limits view reporting to
        // the first showing.
        boolean reported = alreadyViewedSessions.add(session.id());
        if (reported) {
            keenHelper.reportRecommendationsView(
                    "schedule-session", sessionId,
                    "schedule-session", session.id(),
                    session.getFeatureId());
        }
    }

    @Override
    public void updateRecommendedSessions(String sessionId) {
        // When recommendations are disabled nothing is stored or fetched, and the view keeps
        // whatever it last received.
        if (isRecommendationsEnabled()) {
            // Stored first so that later click and view reports name this session as the source.
            this.sessionId = sessionId;
            if (isRecommendationsLoaded()) {
                // Pushes the cached response again so the list is recomputed against the current
                // discarded set.
                recommendationsObservable.onNext(recommendationsObservable.getValue());
            } else {
                // The request uses the session ID of the first call; once a response is loaded,
                // later calls reuse it even if the ID differs.
                Single<SessionRecommendationsResponse> single = rpcApi.sessionRecommendations(sessionId);
                // a failed request emits null, so the recommendations stay unloaded
                loadRecommendationsSubscription.set(
                        single.onErrorReturn(throwable -> null)
                                .subscribe(recommendationsObservable::onNext, Actions.errorNotImplemented()));
            }
        }
    }
}
