/*
 * Builds the timeline feed as RxJava 1 streams and filters items in place before they are shown.
 * agregate takes the latest local timeline content (combined with briefcase ids), recent
 * attendees, custom items, sponsored ads and polls, and flattens whatever NoopTimelineHandler
 * returns for each combination. refreshTimeline pushes a signal into contentUpdates, the same
 * subject agregate hands to the recent attendee stream, and zips fresh timeline, ad and poll
 * loads. sponsoredAds joins config details, ad updates and hidden briefcase ids, passing this
 * instance to PairListCollector. The static filterHidden and combineSources work on plain lists
 * and can be used without an instance.
 */
package com.brivivel.android.app.providers.timeline;

import android.util.Pair;

import app.timeline.ContentHideIdsCollector;
import app.timeline.DisplayGroupNonEmpty;
import app.timeline.ErrorToNullMapper;
import app.timeline.FirstListSelector;
import app.timeline.HiddenMarker;
import app.timeline.HideBriefcaseIdsCollector;
import app.timeline.NoopTimelineHandler;
import app.timeline.NullOnError;
import app.timeline.PairListCollector;
import app.timeline.PairZipper;
import app.timeline.TimeStampComparator;
import app.timeline.TimerMerger;
import app.timeline.VisibilityFilter;


import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.attendee.AbstractStory;
import com.brivivel.android.app.model.attendee.LikeStory;
import com.brivivel.android.app.model.attendee.ReplyStory;
import com.brivivel.android.app.model.attendee.StoryEntry;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.model.timeline.quickpoll.PollDataUtils;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.model.timeline.recent.RecentAttendeeItem;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.SponsorAdsReactiveDataset;
import com.brivivel.android.app.providers.datasets.TimelinePollsReactiveDataset;
import com.brivivel.android.app.providers.datasets.TimelineReactiveDataset;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Functions;
import rx.internal.util.UtilityFunctions;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

@AppStageScope
public class TimeLineAgregator {

    /**
     * Emits null on every refreshTimeline call and is passed to recentAttendees in agregate; a
     * PublishSubject does not replay, so a signal sent before anyone subscribes is lost.
     */
    private final PublishSubject<Object> contentUpdates = PublishSubject.create();

    /**
     * Page size used by loadOlder, and by updateItems when either bound is missing.
     */
    public final static int DEF_TIMELINE_ITEMS_LIMIT = 50;

    /**
     * Shared static predicate applied only to the content list in combineSources.
     */
    private static Func1<AbstractTimeLineContentItem, Boolean> emptyTimelineContentFilter = DisplayGroupNonEmpty.INSTANCE;

    private final ObjectMapper mMapper;
    private final AppConfigsProvider configProvider;
    private final TimelineReactiveDataset timelineReactiveDataset;
    private final RecentAttendeeAgregator recentAttendeeAgregator;
    private final TimeLineCustomItemsProvider mCustomItemsProvider;
    private final BriefcaseHelper mBriefcaseHelper;
    private final TimelinePollsReactiveDataset mPollsReactiveDataset;
    private final SponsorAdsReactiveDataset mSponsorAdsReactiveDataset;
    private final LocalTimelineManager mLocalTimelineManager;

    public TimeLineAgregator(final AppConfigsProvider configProvider,
            final TimelineReactiveDataset timelineReactiveDataset,
            final TimeLineCustomItemsProvider customItemsProvider,
            final ObjectMapper mapper,
            final BriefcaseHelper briefcaseHelper,
            final LocalTimelineManager localTimelineManager,
            final TimelinePollsReactiveDataset timelinePollsReactiveDataset,
            final SponsorAdsReactiveDataset sponsorAdsReactiveDataset,
            final RecentAttendeeAgregator recentAttendeeAgregator) {
        this.configProvider = configProvider;
        this.timelineReactiveDataset = timelineReactiveDataset;
        this.mCustomItemsProvider = customItemsProvider;
        this.mMapper = mapper;
        this.mBriefcaseHelper = briefcaseHelper;
        this.mLocalTimelineManager = localTimelineManager;
        this.mPollsReactiveDataset = timelinePollsReactiveDataset;
        this.mSponsorAdsReactiveDataset = sponsorAdsReactiveDataset;
        this.recentAttendeeAgregator = recentAttendeeAgregator;
    }

    /**
     * Returns a new list in the original order but mutates its inputs: photo groups get a trimmed
     * entry list and polls may get a new votedAt. An item is kept only when VisibilityFilter
     * returns true for its hidden value, and any type not listed below passes unchanged.
     */
    public static List<TimeLineItem> filterHidden(
    final List<? extends TimeLineItem> values, final Map<String, Object> places) {
        final VisibilityFilter filter = VisibilityFilter.INSTANCE;
        final List<TimeLineItem> result = new ArrayList<>(values.size());

        for (final TimeLineItem item : values) {
            if (item instanceof TimeLinePost) {
                if ((Boolean) filter.call(((TimeLinePost) item).entry.hidden)) {
                    result.add(item);
                }
            } else if (item instanceof TimeLineDisplayGroup) {
                final TimeLineDisplayGroup group = (TimeLineDisplayGroup) item;
                final List<TimeLinePhoto> filteredPhotos = new ArrayList<>(group.entry.size());
                for (final TimeLinePhoto photo : group.entry) {
                    if ((Boolean) filter.call(photo.entry.hidden)) {
                        filteredPhotos.add(photo);
                    }
                }
                // For example, a group of 3 photos with 1 hidden keeps its 2 visible photos; a
                // group whose photos are all hidden is dropped entirely.
                if (filteredPhotos.size() > 0) {
                    group.entry = filteredPhotos;
                    result.add(group);
                }
            } else if (item instanceof QuickPollTimeLineItem) {
                final QuickPollTimeLineItem qPoll = (QuickPollTimeLineItem) item;
                // The vote time is patched before the visibility check, so even a poll that is
                // dropped afterwards has been changed.
                fixVoteTimeIfPoll(qPoll, places);
                if (PollDataUtils.nonHidden.call(qPoll).booleanValue()) {
                    result.add(item);
                }
            } else if (item instanceof Advertisement) {
                final Advertisement adv = (Advertisement) item;
                // Session ads get their session in attachAdDetails; one whose session id found no
                // match is skipped here.
                if ("ads.session".equals(adv.type()) && adv.attrs()
                        .getSession() == null) {
                    continue;
                }
                // For example, an ad scheduled one hour ahead is skipped until the current time
                // passes its scheduled time.
                if (adv.isScheduled() && System.currentTimeMillis() < adv.scheduledAt()
                        .time()
                        .getTime()) {// hide if scheduled in future
                    continue;
                }
                // status() is set to true by attachAdDetails when the ad id is in the briefcase
                // set.
                if (adv.hidden().status() ||
                        !(Boolean) filter.call(adv.hidden())) { // hide if hidden by config or briefcase
                    continue;
                }
                result.add(item);
            } else if (item instanceof LikeStory || item instanceof ReplyStory) {
                StoryEntry entry = ((AbstractStory) item).entry();
                final TimelineDetails.LikeOrReply object = entry.object();

                // The null check runs before object.hidden is read, so a story with no object is
                // dropped rather than throwing.
                boolean everyNotHidden = (Boolean) filter.call(entry.target().hidden) &&
                                (object != null) && (Boolean) filter.call(object.hidden);
                if (everyNotHidden) {
                    result.add(item);
                }
            } else {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Fixing vote time - setting stored vote time to voted poll
     * to show congrats animation
     *
     * @param pollItem timeline item
     * @param places   showCongratsFor map containing poll ids and vote time
     */
    private static void fixVoteTimeIfPoll(QuickPollTimeLineItem pollItem, Map<String, Object> places) {
        // A null poll is ignored and leaves the map untouched.
        if (pollItem == null) {
            return;
        }
        // For a poll with id 42 the lookup key is "showCongratsFor:42"; when the key is absent,
        // votedAt keeps its old value.
        final String key = "showCongratsFor:" + pollItem.entry.id;
        final Long aLong;
        // The stored value must be a Long, because any other type throws ClassCastException on
        // this cast.
        if ((aLong = (Long) places.get(key)) != null) {
            pollItem.entry.votedAt = aLong;
        }
    }

    /**
     * Merges five lists in a fixed order and sorts them by TimeStampComparator, so the result has
     * one list emission. Recents are included only when topRecents is non-empty, and only content
     * items go through the empty-group filter.
     */
    public static Observable combineSources(final List content, final RecentAttendeeItem recents,
                                     final List customItems,
                                     final List ads, final List polls) {
        return Observable.concat(
            (Observable) Observable.from(new Object[]{
                Observable.from(content).filter(emptyTimelineContentFilter),
                Observable.from(polls),
                recents != null && recents.topRecents().size() > 0 ? Observable.just(recents) : Observable.empty(),
                Observable.from(ads),
                Observable.from(customItems)
            }))
            .toSortedList(TimeStampComparator.INSTANCE);
    }

    /**
     * publish with a selector shares one subscription to tObservable among everything TimerMerger
     * builds, and def is given to TimerMerger.
     */
    private <T> Observable<T> withDefault(Observable<T> tObservable, T def) {
        return tObservable.publish(new TimerMerger(def));
    }

    public Observable<List<TimeLineItem>> agregate() {
        // Recent attendees are driven by contentUpdates, so each refreshTimeline call reaches this
        // stream.
        final Observable<RecentAttendeeItem> recentAttendees = recentAttendeeAgregator.recentAttendees(contentUpdates);

        final Observable<List<TimeLineItem>> customTimeLineItems = mCustomItemsProvider.customItemUpdates();

        // briefcases for hiding
        final Observable<Set<String>> briefcases = mBriefcaseHelper.getBriefcaseObservable()
                .flatMap(ContentHideIdsCollector.INSTANCE);

        // combineLatest emits only after both the local timeline and the briefcase ids have
        // emitted at least once, then again on each change of either.
        final Observable<List<? extends TimeLineItem>> content = Observable.combineLatest(mLocalTimelineManager.timeline(),
                briefcases, HiddenMarker.INSTANCE);

        final Observable<List<Advertisement>> sponsorAdds = sponsoredAds();

        final Observable<List<QuickPollTimeLineItem>> polls = mPollsReactiveDataset.getUpdates();

        // combineLatest waits until all five sources have emitted at least once. The positions are
        // content, recents, custom items, ads, polls (the same order as the combineSources
        // parameters), and flatMap(identity) means the handler returns an Observable for each
        // combination.
        return Observable.combineLatest(Arrays.asList(
                withDefault(content, Collections.<TimeLineItem>emptyList()), // content have default value
                withDefault(recentAttendees, null), // recent attendees has null value
                withDefault(customTimeLineItems, Collections.<TimeLineItem>emptyList()),
                sponsorAdds,// advertisement already have default value (see sponsoredAds)
                withDefault(polls, Collections.<QuickPollTimeLineItem>emptyList())
        ), Functions.fromFunc(NoopTimelineHandler.INSTANCE)).flatMap(UtilityFunctions.identity());
    }

    public Observable<List<AbstractTimeLineContentItem>> loadNewer(String beforeId) {
        // defer delays refreshTimeline, including its contentUpdates signal, until subscription,
        // and runs it on the computation scheduler.
        return Observable.defer(() -> refreshTimeline(beforeId)).subscribeOn(Schedulers.computation());
    }

    /**
     * afterId is passed as the first bound with the default limit, so each call loads a page of at
     * most 50 items.
     */
    public Observable<List<AbstractTimeLineContentItem>> loadOlder(String afterId) {
        return timelineReactiveDataset.update(afterId, null, DEF_TIMELINE_ITEMS_LIMIT);
    }

    public void updateItems(String since, String until) {
        // no limit when both bounds are given
        int limit = -1;

        // For example, since="a" with until=null gives a limit of 50, while both bounds set keeps
        // -1.
        if (since == null || until == null) {
            limit = DEF_TIMELINE_ITEMS_LIMIT;
        }

        timelineReactiveDataset.update(since, until, limit);
    }

    public Observable<List<AbstractTimeLineContentItem>> refreshTimeline(final String untilId) {
        // The signal is sent when this method is called, not on subscription; only loadNewer
        // defers it.
        contentUpdates.onNext(null);
        // Ad and poll errors are replaced by onErrorReturn values, so only a failing timeline
        // update fails the zip; zip emits once per set of results, as many times as the shortest
        // source.
        final Observable[] sources = {
                timelineReactiveDataset.update(null, untilId, -1),
                mSponsorAdsReactiveDataset.update().onErrorReturn(NullOnError.INSTANCE),
                mPollsReactiveDataset.update().onErrorReturn(ErrorToNullMapper.INSTANCE)
        };
        // zip the three refreshes into a single result
        // The zipped results are reduced by FirstListSelector to a single list.
        return Observable.zip(sources[0], sources[1], sources[2], FirstListSelector.INSTANCE);
    }

    /**
     * Attaches ad-targets and sessions to ads and sets hidden flag from briefcase
     *
     * @param details    pair of advertisement targets and sessions
     * @param ads        list of ads
     * @param briefcases set of briefcase ids
     * @return fixed list of ads based on parameters passed
     */
    public List<Advertisement> attachAdDetails(final Pair<Map<String, AdsTarget>, Map<String, Session>> details,
                                               final List<Advertisement> ads,
                                               final Set<String> briefcases) {

        // The loop replaces entries of the passed list by index and returns that same list, so the
        // caller's list must support set.
        Map<String, AdsTarget> targets = details.first;
        Map<String, Session> sessions = details.second;

        for (int i = 0; i < ads.size(); i++) {
            final Advertisement oAdd = ads.get(i);
            final Advertisement.Builder builder = oAdd.toBuilder();
            // When no target is known for the ad's targetId, the ad's default target node is
            // parsed instead; a parse failure is swallowed and leaves the target null.
            AdsTarget target = targets.get(oAdd.targetId());
            final JsonNode defaultTargetNode = oAdd.entities().defaultTargetNode();

            if (target == null) {
                try {
                    // parse default target type
                    target = mMapper.treeToValue(defaultTargetNode, AdsTarget.class);
                } catch (Exception ignored) {
                }
            }
            // Entities are rebuilt with the same default node and whichever target was resolved,
            // possibly null.
            builder.entities(Advertisement.Entities.create(
                    defaultTargetNode,
                    target));

            // add session
            if (oAdd.type().equals("ads.session")) {
                // A sessionId with no matching session sets null, which makes filterHidden skip
                // the ad.
                oAdd.attrs().setSession(sessions.get(oAdd.attrs().sessionId()));
            }

            // set hidden flag from briefcase
            if (briefcases.contains(oAdd.id())) {
                // Only the hidden status is changed, through withStatus(true) on the existing
                // hidden value; ads not in the briefcase keep their old status.
                builder.hidden(oAdd.hidden().withStatus(true));
            }
            // The rebuilt ad takes the original's place at the same index.
            ads.set(i, builder.build());
        }
        return ads;
    }

    public Observable<List<Advertisement>> sponsoredAds() {
        // Hidden ad ids come from the same briefcase observable that agregate uses for content.
        final Observable hiddenIds = mBriefcaseHelper.getBriefcaseObservable()
                .flatMap(HideBriefcaseIdsCollector.INSTANCE);
        // Config updates move to the computation scheduler, and the source is shared through
        // publish with PairZipper as the selector.
        final Observable details = ((Observable) configProvider.appStageConfigUpdates().observeOn(Schedulers.computation())).publish(PairZipper.INSTANCE);
        // The empty list is emitted first so the combineLatest in agregate need not wait for
        // config, ads and briefcases to all emit; after that, each change of any of the three
        // emits a new ad list.
        final List emptyAds = Collections.emptyList();
        // starts with an empty list of ads
        return Observable.concat(Observable.just(emptyAds),
                Observable.combineLatest(
                    details,
                    mSponsorAdsReactiveDataset.getUpdates(),
                    hiddenIds,
                    new PairListCollector(this)
                )
            );
    }
}
