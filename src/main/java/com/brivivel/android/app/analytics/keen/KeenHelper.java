/*
 * Builds the app's analytics events as key and value string lists and hands them to the base
 * helper, mostly through queueReport and, for session enter and leave, through sendEvent. Every
 * event map starts with the current event id and the device, profile and attendee ids, read from
 * the injected Persister each time a map is built. Events are recorded under a collection named by
 * the injected app id. Because queued maps are built on the report thread, the stored ids used are
 * those present when the report runs.
 */
package com.brivivel.android.app.analytics.keen;

import androidx.annotation.Nullable;

import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollEntry;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.brivivel.android.app.utils.Utils;

import app.json.stream.AdvertisementTypeFunc;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

@AppStageScope
public class KeenHelper extends BaseKeenHelper {


    /**
     * Public source and target type values for callers to pass as sourceType or targetType;
     * TARGET_TYPE_SESSION and SRC_SESSION share the same value.
     */
    public static final String SRC_SESSION = "schedule-session";
    public static final String SRC_SEARCH = "search";
    public static final String SRC_FULLSCREEN_PHOTO_GALLERY = "fullscreen-photo-gallery";
    public static final String SRC_ORGANIZATION_PROFILE = "organization-profile";
    public static final String SRC_NOTES = "notes";
    public static final String SRC_ADVERTISEMENT = "ad";
    public static final String SRC_FEATURE = "feature";
    public static final String SRC_OBJECT = "object";
    public static final String SRC_BOOKMARKS = "bookmarks";
    public static final String SRC_EVENT_CARD = "event-card";
    public static final String SRC_SESSION_REGISTRATION = "session-registration";
    public static final String TARGET_TYPE_SESSION = "schedule-session";
    public static final String TARGET_TYPE_PROFILE_RECOMMENDATION = "profile";
    public static final String TYPE_EVENTS_FEATURED = "featured";
    public static final String TYPE_EVENTS_ALL = "all";

    /**
     * Key names written into event maps by the report methods below.
     */
    private static final String PARENT_TARGET_ID = "parentTargetId";
    private static final String OBJECT_TYPE = "objectType";
    private static final String PARENT_ID = "parentId";
    private static final String OBJECT_ID = "objectId";
    private static final String LINKED_TO_ID = "linkedToId";
    private static final String TARGET_ID = "targetId";
    private static final String TARGET_TYPE = "targetType";

    private static final String SOURCE_ID = "sourceId";
    private static final String SOURCE_TYPE = "sourceType";
    private static final String ORGANIZATION_ID = "organizationId";

    /**
     * EVENT, DEVICE, PROFILE and ATTENDEE are the default keys; a report that passes EVENT again,
     * as reportCheckin does, replaces the default event id in that map.
     */
    private static final String PROFILE = "profile";
    private static final String EVENT = "event";
    private static final String DEVICE = "device";
    private static final String ATTENDEE = "attendee";
    private static final String TARGET = "target";
    private static final String OWNER = "owner";
    private static final String REASON = "reason";

    /**
     * Nullable; set after construction by member injection, and replaced with an empty string in
     * defaultParams.
     */
    @EventId @Nullable
    @Inject
    public String eventId;

    /**
     * Must be set before any report builds its map, since defaultParams dereferences it; the
     * factory sets it right after the constructor.
     */
    @Inject
    public Persister persister;

    /**
     * The app id becomes the collection name for every event this helper sends.
     */
    @Inject
    public KeenHelper(@AppId String appId) {
        super(appId);
    }

    /**
     * Returns a fresh map on each call because createMap adds the report's pairs into it. Stored
     * ids that load as null stay as null values here, since createMap's null filter applies only
     * to the varargs pairs.
     */
    @Override
    public Map<String, Object> defaultParams() {
        Map<String, Object> map = new HashMap<>(8);
        map.put(EVENT, eventId == null ? "" : eventId);
        map.put(DEVICE, persister.load(StorageKeys.DEVICE_ID));
        map.put(PROFILE, persister.load(StorageKeys.PROFILE_ID));
        map.put(ATTENDEE, persister.load(StorageKeys.ATTENDEE_ID));
        return map;
    }

    /**
     * The checksum joins the ad id and the stored device id with a pipe, so ad 42 on device d1
     * gives "42|d1".
     */
    private void reportAds(Advertisement advertisement, String actionName) {
        queueReport(
                "action", actionName,
                "adId", advertisement.id(),
                "adType", advertisement.type(),
                TARGET_ID, advertisement.targetId(),
                "adChecksum", advertisement.id() + "|" + persister.load(StorageKeys.DEVICE_ID),
                TARGET_TYPE, Utils.nullSafe(new AdvertisementTypeFunc(advertisement))
        );
    }

    public void reportAdsAction(Advertisement advertisement) {
        reportAds(advertisement, "ads.action");
    }

    public void reportAdsView(Advertisement advertisement) {
        reportAds(advertisement, "ads.view");
    }

    public void reportAppSearch(String query) {
        queueReport(
                "action", "search.app",
                "query", query);
    }

    public void reportAttendeeSearch(String query) {
        queueReport(
                "action", "search.attendees",
                "query", query);
    }

    /**
     * sessionId is sent both as objectId and under the event key, replacing the default event id;
     * hasCheckins becomes "true" or "false" under firstTime.
     */
    public void reportCheckin(String sessionId, boolean hasCheckins) {
        queueReport(
                "action", "checkin",
                OBJECT_ID, sessionId,
                EVENT, sessionId,
                "firstTime", Boolean.toString(hasCheckins)
        );
    }

    public void reportCheckout(String sessionId) {
        queueReport(
                "action", "checkout",
                OBJECT_ID, sessionId);
    }

    /**
     * The int is sent as its decimal text, so 1 becomes "1".
     */
    public void reportFavorite(String objectId, int isFavorite) {
        queueReport(
                "action", "favorite",
                OBJECT_ID, objectId,
                "reminder", Integer.toString(isFavorite));
    }

    public void reportFeature(Feature feature, String sourceId, String sourceType) {
        queueReport(
                "action", "root",
                OBJECT_ID, feature.id(),
                OBJECT_TYPE, feature.type(),
                SOURCE_ID, sourceId,
                SOURCE_TYPE, sourceType
        );
    }

    public void reportFeatureSearch(String query, String featureId) {
        queueReport(
                "action", "search.guide",
                "query", query,
                "featureId", featureId);

    }

    public void reportFileView(String objectId) {
        queueReport("action", "file.view", OBJECT_ID, objectId);
    }

    /**
     * Parameter order differs from the five-argument overload: objectId comes first here and third
     * there, so the call below rearranges the arguments.
     */
    public void reportObjectDetails(String objectId, String objectType, String sourceId) {
        // parentId and sourceType of the longer overload get null here, so those pairs are left
        // out.
        reportObjectDetails(null, objectType, objectId, sourceId, null);
    }

    public void reportObjectDetails(String parentId, String objectType, String objectId,
                                    String sourceId, String sourceType) {
        queueReport(
                "action", "details",
                OBJECT_ID, objectId,
                OBJECT_TYPE, objectType,
                SOURCE_ID, sourceId,
                SOURCE_TYPE, sourceType,
                PARENT_ID, parentId
        );
    }

    /**
     * Both branches send event.open with the given id under the event key; only the withCards
     * branch adds sourceType "shortcut".
     */
    public void reportOpenEvent(String id, boolean withCards) {
        if (!withCards) {
            queueReport(
                    "action", "event.open",
                    EVENT, id);
        } else {
            queueReport(
                    "action", "event.open",
                    EVENT, id,
                    SOURCE_TYPE, "shortcut"
            );
        }
    }

    public void reportOpenEventProfile(String id) {
        queueReport(
                "action", "event.profile",
                EVENT, id
        );
    }

    public void reportOpenOrganizationProfile(String id) {
        queueReport(
                "action", "organization.profile",
                ORGANIZATION_ID, id
        );
    }

    /**
     * Null arguments drop their pair, so a click without a parent target sends no parentTargetId
     * key.
     */
    public void reportRecommendationsClick(String sourceType,
                                           String sourceId,
                                           String targetType,
                                           String targetId,
                                           String parentTargetId) {
        queueReport(
                "action", "recommendations.click",
                SOURCE_TYPE, sourceType,
                SOURCE_ID, sourceId,
                TARGET_TYPE, targetType,
                TARGET_ID, targetId,
                PARENT_TARGET_ID, parentTargetId
        );
    }

    /**
     * The id argument is sent under the reason key, not as a target id.
     */
    public void reportRecommendationsDisable(String id, String targetType) {
        queueReport(
                "action", "recommendations.disable",
                TARGET_TYPE, targetType,
                REASON, id);
    }

    public void reportRecommendationsDiscard(String sourceType,
                                             String sourceId,
                                             String targetId,
                                             String targetType,
                                             String parentTargetId,
                                             String reason) {
        queueReport(
                "action", "recommendations.discard",
                SOURCE_TYPE, sourceType,
                SOURCE_ID, sourceId,
                TARGET_TYPE, targetType,
                TARGET_ID, targetId,
                PARENT_TARGET_ID, parentTargetId,
                REASON, reason
        );
    }

    public void reportRecommendationsEnable(String targetType) {
        queueReport(
                "action", "recommendations.enable",
                TARGET_TYPE, targetType);
    }

    public void reportRecommendationsView(String sourceType,
                                          String sourceId,
                                          String targetType,
                                          String targetId,
                                          String parentTargetId) {
        queueReport(
                "action", "recommendations.view",
                SOURCE_TYPE, sourceType,
                SOURCE_ID, sourceId,
                TARGET_TYPE, targetType,
                TARGET_ID, targetId,
                PARENT_TARGET_ID, parentTargetId
        );
    }

    /**
     * The organization id is written under three keys, and the source type is fixed to
     * organization-profile; the sourceType argument goes under objectType.
     */
    public void reportShowOrganizationEvents(String organizationId, String sourceType) {
        queueReport(
                "action", "organization.events",
                ORGANIZATION_ID, organizationId,
                OBJECT_ID, organizationId,
                OBJECT_TYPE, sourceType,
                SOURCE_ID, organizationId,
                SOURCE_TYPE, SRC_ORGANIZATION_PROFILE
        );
    }

    public void reportTagSearch(String tagId) {
        queueReport(
                "action", "search.tag",
                "tagId", tagId
        );
    }

    public void reportViewActivityScreenOf(String owner) {
        queueReport(
                "action", "view",
                TARGET, "activity",
                OWNER, owner
        );
    }

    public void reportViewContentScreenOf(String ownerId, String ownerType) {
        queueReport(
                "action", "view",
                TARGET, "content",
                OWNER, ownerId,
                "content", ownerType
        );
    }

    /**
     * Defaults the source to timeline and leaves out the session pair, since createMap skips null
     * values.
     */
    public void reportViewQuickPoll(QuickPollEntry entry) {
        reportViewQuickPoll(entry, "timeline", null);
    }

    /**
     * The literal "sourceType" equals SOURCE_TYPE, so the source lands under the same key used by
     * the other reports.
     */
    public void reportViewQuickPoll(QuickPollEntry entry, String parentSource, String sessionId) {
        queueReport(
                "action", "poll.view",
                "poll", entry.id,
                "sourceType", parentSource,
                "sessionID", sessionId
        );
    }

    /**
     * Timeline views differ only by target: "timeline" here, "linked.timeline" with a linkedToId
     * in the overload below.
     */
    public void reportViewTimeline() {
        queueReport(
                "action", "view",
                TARGET, "timeline"
        );
    }

    public void reportViewTimeline(String id) {
        queueReport(
                "action", "view",
                TARGET, "linked.timeline",
                LINKED_TO_ID, id
        );
    }

    /**
     * Sent through sendEvent rather than queueReport, so the map is built on the caller's thread
     * and handed to the client at once; the target id doubles as the source id, with source type
     * object.
     */
    public void sendSessionEnter(String targetId, String parentTargetId) {
        sendEvent(
                "action", "session.enter",
                SOURCE_ID, targetId,
                SOURCE_TYPE, SRC_OBJECT,
                TARGET_ID, targetId,
                TARGET_TYPE, SRC_SESSION,
                PARENT_TARGET_ID, parentTargetId
        );
    }

    /**
     * Unlike session.enter, no source pair is sent, only the target and parent target.
     */
    public void sendSessionLeave(String targetId, String parentTargetId) {
        sendEvent(
                "action", "session.leave",
                TARGET_ID, targetId,
                TARGET_TYPE, SRC_SESSION,
                PARENT_TARGET_ID, parentTargetId
        );
    }
}
