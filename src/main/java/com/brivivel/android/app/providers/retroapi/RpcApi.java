package com.brivivel.android.app.providers.retroapi;

import com.brivivel.android.app.model.DeviceInfo;
import com.brivivel.android.app.model.IdAndRevArray;
import com.brivivel.android.app.model.ListResponse;
import com.brivivel.android.app.model.PaginatedListResponse;
import com.brivivel.android.app.model.PollsListResponse;
import com.brivivel.android.app.model.ScrollableListResponse;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.ads.AdsListResponse;
import com.brivivel.android.app.model.attendee.AttendeeActivityItemsResponse;
import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters;
import com.brivivel.android.app.model.attendee.AttendeeFetchConfig;
import com.brivivel.android.app.model.attendee.AttendeeStripped;
import com.brivivel.android.app.model.attendee.AvailableOrganization;
import com.brivivel.android.app.model.attendee.AvailableOrganizationsRequest;
import com.brivivel.android.app.model.attendee.LeaderboardAttendee;
import com.brivivel.android.app.model.chat.ChatBlacklistResponse;
import com.brivivel.android.app.model.chat.ChatParticipant;
import com.brivivel.android.app.model.chat.ChatParticipantStatuses;
import com.brivivel.android.app.model.chat.Conversation;
import com.brivivel.android.app.model.chat.ConversationCreationPermissions;
import com.brivivel.android.app.model.chat.ConversationDescription;
import com.brivivel.android.app.model.chat.ConversationOutline;
import com.brivivel.android.app.model.chat.ConversationParty;
import com.brivivel.android.app.model.chat.messages.Message;
import com.brivivel.android.app.model.chat.messages.TextMessage;
import com.brivivel.android.app.model.chat.messages.MessageContent;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.events.EventsListResponse;
import com.brivivel.android.app.model.events.FindEventResponse;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.model.notifications.NotificationsUnreadCount;
import com.brivivel.android.app.model.profile.LoginResponse;
import com.brivivel.android.app.model.rss.RssFeed;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.model.timeline.TimeLineResponse;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.posts.CreatePostResponse;
import com.brivivel.android.app.model.timeline.posts.CrossPostResponse;
import com.brivivel.android.app.model.twitter.TwitterFeed;
import com.brivivel.android.app.providers.retroapi.api.AttendeeApi;
import com.brivivel.android.app.providers.retroapi.api.CallApi;
import com.brivivel.android.app.providers.retroapi.api.ContentApi;
import com.brivivel.android.app.providers.retroapi.api.ContentApi2;
import com.brivivel.android.app.providers.retroapi.api.ProfileApi;
import com.brivivel.android.app.providers.retroapi.api.ScheduleApi;
import com.brivivel.android.app.providers.retroapi.api.StreamApi;

import java.util.List;
import java.util.Map;

import rx.Completable;
import rx.Observable;
import rx.Single;

/**
 * The app's API: every JSON-RPC method the app calls, each named by its {@link RPC} annotation.
 * Calls go out with the app's headers and, unless a method is {@link Unregistered}, the device's
 * session.
 */
public interface RpcApi extends ProfileApi, ScheduleApi, StreamApi, CallApi, AttendeeApi, ContentApi, ContentApi2 {

    /**
     * Sent without a session: the method opens one, or needs none.
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target(java.lang.annotation.ElementType.METHOD)
    @interface Unregistered {
    }

    /**
     * The answer carries the session that the call opened.
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target(java.lang.annotation.ElementType.METHOD)
    @interface OpensSession {
    }

    // account

    @RPC("account.login")
    @Unregistered
    @OpensSession
    Single<LoginResponse> login(String provider, String username, String password);

    @RPC("account.register")
    @Unregistered
    @OpensSession
    Single<LoginResponse> register(String provider, String email, String password);

    @RPC("account.logout")
    Single<String> logout();

    /**
     * Ends another device's session, named by its token.
     */
    @RPC("account.logoutSession")
    Single<String> logoutFrom(String token);

    @RPC("device.describe")
    Single<String> deviceDescribe(DeviceInfo deviceInfo);

    /**
     * Registers the device's push token ("gcm" for Firebase).
     */
    @RPC("device.subscribe")
    Single<String> deviceSubscribe(String type, String token);

    @RPC("account.requestDemo")
    @Unregistered
    Completable requestDemo(String name, String email, String company, String message);

    // hub

    @RPC("settings.hub")
    @Unregistered
    Single<HubSettings> hubSettings();

    /**
     * The stage's configuration; the reason tells the server why the app asks.
     */
    @RPC("hub.snapshot")
    @Unregistered
    Single<AppStageConfig> hubSnapshot(String reason);

    @RPC("rss.fetch")
    Single<RssFeed> getRssFeed(String feedUrl);

    /**
     * A page of the named Twitter feed, from the offset'th tweet on, with the feed's total count.
     */
    @RPC("twitter.fetch")
    Single<TwitterFeed> getTwitterFeed(String feedName, int offset);

    // attendees

    @RPC("attendee.me")
    Single<Attendee> attendeeMe();

    @RPC("attendee.recents")
    Single<ListResponse<AttendeeStripped>> attendeeRecents();

    /**
     * Attendees whose names start with the query, for mentions.
     */
    @RPC("attendee.typeAheadSearch")
    Single<ListResponse<AttendeeStripped>> attendeeTypeAheadSearch(String query, int limit);

    @RPC("attendee.availableFilters")
    Single<AttendeeAvailableFilters> attendeeAvailableFilters();

    @RPC("leaderboard.top")
    Single<ListResponse<LeaderboardAttendee>> fetchTopAttendees();

    @RPC("leaderboard.fetchAttendee")
    Single<LeaderboardAttendee> fetchLeaderboardAttendee(String attendeeId);

    /**
     * What the attendee did, a page after the cursor (none: the newest page).
     */
    @RPC("attendee.activity")
    Single<AttendeeActivityItemsResponse> activityFetch(String attendeeId, @RPCOptional String cursor);

    @RPC("meeting.availableOrganizations")
    Observable<List<AvailableOrganization>> fetchAvailableOrganizations(AvailableOrganizationsRequest request);

    // notifications

    @RPC("notification.unreadCount")
    Single<NotificationsUnreadCount> notificationsUnreadCount();

    /**
     * One notification, by the id that a push names.
     */
    @RPC("notification.fetch")
    Single<Notification> notificationFetch(String id);

    @RPC("notification.initialFetch")
    Single<ScrollableListResponse<Notification>> notificationsInitialFetch();

    @RPC("notification.fetchPage")
    Single<ScrollableListResponse<Notification>> notificationsFetchPage(String cursor);

    // polls

    @RPC("poll.fetchForTimeline")
    Single<PollsListResponse> pollsForTimeline();

    @RPC("poll.fetchForSession")
    Single<PollsListResponse> pollsForSession(String sessionId);

    /**
     * Votes for one option of a quick poll; the answer is the vote record's id and revision.
     */
    @RPC("poll.vote")
    Observable<String[]> votePoll(String pollId, int option);

    // events

    @RPC("event.personalized")
    Single<EventsListResponse> eventsPersonalized();

    @RPC("event.findByCode")
    @Unregistered
    Single<FindEventResponse> findEventByCode(String code);

    /**
     * Joins the event as an attendee; the answer is the new attendee record's id and revision.
     */
    @RPC("event.join")
    Single<IdAndRevArray> joinEvent(String eventDocId, String eventId);

    @RPC("event.checkout")
    Completable checkoutEvent(String eventDocId);

    // ads

    /**
     * The ads changed since the revision (none: all of them).
     */
    @RPC("ads.all")
    Single<AdsListResponse> adsAll(@RPCOptional String rev);

    // briefcase

    /**
     * The answer is the saved entry's id and new revision.
     */
    @RPC("briefcase.save")
    Single<IdAndRevArray> briefcaseSave(Briefcase briefcase);

    /**
     * The user's briefcase entries changed since the revision.
     */
    @RPC("briefcase.sync")
    Single<ListResponse<Briefcase>> briefcaseSync(@RPCOptional String revision);

    // timeline

    /**
     * A page of the timeline after the cursor (none: the newest page).
     */
    @RPC("timeline.fetch")
    Single<TimeLineResponse> timelineFetch(@RPCOptional String cursor);

    /**
     * The answer is the new reply.
     */
    @RPC("timeline.reply")
    Single<TimelineDetails.Reply> replyTo(String contentId, String text);

    /**
     * A new post, shared to the networks the map switches on.
     */
    @RPC("timeline.createPost")
    Single<CreatePostResponse> createTimelinePost(String text, List<Attachment> attachments,
                                                  Map<String, Boolean> sharedTo);

    /**
     * The answer holds the id and the new revision.
     */
    @RPC("timeline.editPhoto")
    Single<String[]> timelineEditPhoto(String id, String rev, String text, List<Attachment> attachments);

    /**
     * Shares a post to the social networks that the map switches on.
     */
    @RPC("timeline.crossPost")
    Single<CrossPostResponse> crossPost(String postId, Map<String, Boolean> networks);

    @RPC("timeline.editPost")
    Single<String[]> timelineEditPost(String id, String rev, String text, List<Attachment> attachments);

    // chat

    @RPC("chat.permissions")
    Observable<ConversationCreationPermissions> messagingPermissions();

    @RPC("chat.blacklist")
    Single<ChatBlacklistResponse> fetchChatBlacklist();

    @RPC("chat.addToBlacklist")
    Completable addToBlacklist(List<String> profileIds);

    @RPC("chat.removeFromBlacklist")
    Completable removeFromBlacklist(List<String> profileIds);

    /**
     * The first page of the user's conversations, newest first.
     */
    @RPC("chat.conversations")
    Single<PaginatedListResponse<Conversation>> fetchConversations();

    @RPC("chat.conversationsPage")
    Single<PaginatedListResponse<Conversation>> fetchConversationsPage(String cursor);

    /**
     * The first page of the event's public channels.
     */
    @RPC("chat.channels")
    Single<PaginatedListResponse<Conversation>> fetchChannels();

    @RPC("chat.channelsPage")
    Single<PaginatedListResponse<Conversation>> fetchChannelsPage(String cursor);

    /**
     * How many messages the user has not read, over all conversations.
     */
    @RPC("chat.unreadCount")
    Single<Integer> fetchUnreadMessagesCount();

    @RPC("chat.createConversation")
    Single<Conversation> createGroupConversation(String type, ConversationParty participants,
                                                 @RPCOptional ConversationDescription description);

    @RPC("chat.getOrCreateDirect")
    Single<Conversation> getOrCreateConversation(String participantId);

    @RPC("chat.fetchConversation")
    Single<Conversation> findConversation(String conversationId);

    @RPC("chat.findByParticipants")
    Single<PaginatedListResponse<ConversationOutline>> fetchConversationsByParticipants(List<String> participantIds);

    @RPC("chat.editConversation")
    Single<Conversation> editConversation(String conversationId, String rev, ConversationDescription description);

    @RPC("chat.join")
    Completable joinConversation(String conversationId);

    @RPC("chat.leave")
    Completable leaveConversation(String conversationId);

    @RPC("chat.mute")
    Completable muteConversation(String conversationId);

    @RPC("chat.unmute")
    Completable unmuteConversation(String conversationId);

    @RPC("chat.addParticipants")
    Completable addParticipantsToConversation(String conversationId, ConversationParty participants);

    @RPC("chat.invite")
    Completable sendConversationInvitation(String conversationId, List<String> participantIds);

    @RPC("chat.participantsInitial")
    Single<PaginatedListResponse<ChatParticipant>> fetchParticipantsInitial(String conversationId, int limit,
                                                                            ChatParticipantStatuses statuses);

    @RPC("chat.participantsPage")
    Single<PaginatedListResponse<ChatParticipant>> fetchParticipantsPage(String cursor);

    @RPC("chat.blockParticipants")
    Completable blockParticipants(String conversationId, List<String> participantIds);

    @RPC("chat.unblockParticipants")
    Completable unblockParticipants(String conversationId, List<String> participantIds);

    @RPC("chat.attendeesInitialFetch")
    Single<ScrollableListResponse<Attendee>> conversationAttendeesInitialFetch(String conversationId,
                                                                              AttendeeFetchConfig config);

    @RPC("chat.attendeesFetchPage")
    Single<ScrollableListResponse<Attendee>> conversationAttendeesFetchPage(String cursor);

    /**
     * The newest messages of the given kinds, end of them in all; with a target page, up to that
     * page.
     */
    @RPC("chat.messagesInitial")
    Single<PaginatedListResponse<Message>> fetchMessagesInitial(String conversationId, int end,
                                                                @RPCOptional Integer targetPageId,
                                                                List<String> messageTypes);

    @RPC("chat.messagesPage")
    Single<PaginatedListResponse<Message>> fetchMessagesPage(String cursor);

    @RPC("chat.send")
    Single<TextMessage> chatSend(String conversationId, MessageContent content);

    @RPC("chat.editMessage")
    Single<TextMessage> editMessage(String messageId, String rev, MessageContent content);

    @RPC("chat.markRead")
    Completable markMessageRead(String conversationId, String messageId);

    @RPC("chat.removeMessage")
    Completable removeMessage(String messageId);

    /**
     * Clears the conversation's messages up to the given one.
     */
    @RPC("chat.clear")
    Completable clearMessages(String conversationId, String messageId);

    // content

    @RPC("content.markAsInappropriate")
    Completable contentMarkInappropriate(String contentId);

    @RPC("content.remove")
    Completable contentRemove(String contentId);

    @RPC("content.like")
    Completable like(String contentId);

    @RPC("content.unlike")
    Completable unlike(String contentId);
}
