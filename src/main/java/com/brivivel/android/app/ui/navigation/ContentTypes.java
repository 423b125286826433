/*
 * Each constant pairs a name with a fully qualified class name. The name is what toString returns,
 * so it shows in the dispatcher's error messages. ContentDispatcher loads the class by
 * Class.forName on first use and caches one switcher per ContentType object. ContentType keeps
 * identity equality, so each constant gets its own entry. A class string that does not load still
 * compiles, but the switch is only logged and shows nothing; since failures are not cached, the
 * load is tried again next time. ContentType stores no params class, so the type argument checks
 * params only at compile time.
 */
package com.brivivel.android.app.ui.navigation;

import com.brivivel.android.app.ui.navigation.params.AboutSectionParams;
import com.brivivel.android.app.ui.navigation.params.AttendeeFilterParams;
import com.brivivel.android.app.ui.navigation.params.AttendeeFilteredListParams;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;
import com.brivivel.android.app.ui.navigation.params.BaseFragmentParams;
import com.brivivel.android.app.ui.navigation.params.ChatParticipantParams;
import com.brivivel.android.app.ui.navigation.params.ConversationParams;
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams;
import com.brivivel.android.app.ui.navigation.params.CreatePostParams;
import com.brivivel.android.app.ui.navigation.params.EditPostParams;
import com.brivivel.android.app.ui.navigation.params.EditProfileParams;
import com.brivivel.android.app.ui.navigation.params.Empty;
import com.brivivel.android.app.ui.navigation.params.EventCardParams;
import com.brivivel.android.app.ui.navigation.params.ExhibitorParams;
import com.brivivel.android.app.ui.navigation.params.FindEventParams;
import com.brivivel.android.app.ui.navigation.params.FullscreenPhotoGalleryParams;
import com.brivivel.android.app.ui.navigation.params.ImageCropParams;
import com.brivivel.android.app.ui.navigation.params.ImagePreviewParams;
import com.brivivel.android.app.ui.navigation.params.InteractiveMapParams;
import com.brivivel.android.app.ui.navigation.params.MeetNowMembersParams;
import com.brivivel.android.app.ui.navigation.params.MeetingParams;
import com.brivivel.android.app.ui.navigation.params.NewsFeedParams;
import com.brivivel.android.app.ui.navigation.params.ParticipantListParams;
import com.brivivel.android.app.ui.navigation.params.ParticipantsManagementParams;
import com.brivivel.android.app.ui.navigation.params.PermissionsParams;
import com.brivivel.android.app.ui.navigation.params.PhotoGalleryParams;
import com.brivivel.android.app.ui.navigation.params.PlaceParams;
import com.brivivel.android.app.ui.navigation.params.PostDetailsParams;
import com.brivivel.android.app.ui.navigation.params.PostLikesParams;
import com.brivivel.android.app.ui.navigation.params.RateReviewParams;
import com.brivivel.android.app.ui.navigation.params.ResetPasswordParams;
import com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams;
import com.brivivel.android.app.ui.navigation.params.SessionActivityStreamParams;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.ui.navigation.params.SignUpParams;
import com.brivivel.android.app.ui.navigation.params.SocialAuthParams;
import com.brivivel.android.app.ui.navigation.params.SpeakerParams;
import com.brivivel.android.app.ui.navigation.params.SponsorParams;
import com.brivivel.android.app.ui.navigation.params.SponsoredPostsParams;
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams;
import com.brivivel.android.app.ui.navigation.params.VideoGalleryParams;

/**
 * Every screen that the app switches to, with the class that shows it: a fragment, or a switcher
 * that picks the fragment from the params. Classes are named by name, so that a type stays usable
 * while its screen is not built.
 */
public final class ContentTypes {

    /**
     * Names a class in the switcher package. If it is a ContentSwitcher2, the dispatcher builds it
     * itself, trying a ContentDispatcher constructor first.
     */
    public static final ContentType<AboutSectionParams> ABOUT_SECTION =
            new ContentType<>("ABOUT_SECTION", "app.navigation.switcher.AboutSectionSwitcher");
    /**
     * Takes CreatePostParams and loads a fragment from the activity package.
     */
    public static final ContentType<CreatePostParams> ACTIVITY_STREAM_CREATE_POST =
            new ContentType<>("ACTIVITY_STREAM_CREATE_POST", "com.brivivel.android.app.fragments.activity.CreatePostFragment");
    /**
     * Takes EditPostParams; its fragment sits beside the create-post one.
     */
    public static final ContentType<EditPostParams> ACTIVITY_STREAM_EDIT_POST =
            new ContentType<>("ACTIVITY_STREAM_EDIT_POST", "com.brivivel.android.app.fragments.activity.EditPostFragment");
    /**
     * Takes PostDetailsParams, though its class lives under the schedule package.
     */
    public static final ContentType<PostDetailsParams> ACTIVITY_STREAM_POST =
            new ContentType<>("ACTIVITY_STREAM_POST", "com.brivivel.android.app.fragments.schedule.activity.SessionPostDetailsFragment");
    /**
     * Takes Empty params, as several account screens below do.
     */
    public static final ContentType<Empty> ADD_EMAIL =
            new ContentType<>("ADD_EMAIL", "com.brivivel.android.app.fragments.profile.AddEmailFragment");
    /**
     * Takes Empty params; the class lives in the settings package.
     */
    public static final ContentType<Empty> APP_SETTINGS =
            new ContentType<>("APP_SETTINGS", "com.brivivel.android.app.fragments.settings.AppSettingsFragment");
    /**
     * Takes AttendeeParams; the class lives under fragments.profiles, not fragments.profile.
     */
    public static final ContentType<AttendeeParams> ATTENDEE =
            new ContentType<>("ATTENDEE", "com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment");
    /**
     * Takes AttendeeFilterParams; this and the next type load classes from guide.filter.
     */
    public static final ContentType<AttendeeFilterParams> ATTENDEE_FILTER =
            new ContentType<>("ATTENDEE_FILTER", "com.brivivel.android.app.fragments.guide.filter.AttendeeFilterFragment");
    /**
     * Takes AttendeeFilteredListParams, a different params type from the filter screen above.
     */
    public static final ContentType<AttendeeFilteredListParams> ATTENDEE_FILTERED_LIST =
            new ContentType<>("ATTENDEE_FILTERED_LIST", "com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragment");
    /**
     * Takes Empty params and loads from the attendees package.
     */
    public static final ContentType<Empty> ATTENDEE_QR_CODES =
            new ContentType<>("ATTENDEE_QR_CODES", "com.brivivel.android.app.fragments.attendees.AttendeeQRCodesFragment");
    /**
     * Its name and its class name differ. Only the class string decides what is shown, while the
     * name appears in messages.
     */
    public static final ContentType<ChatParticipantParams> BADGE =
            new ContentType<>("BADGE", "com.brivivel.android.app.fragments.chat.ChatParticipantFragment");
    /**
     * Takes Empty params and shares the camera package with IMAGE_CROP and IMAGE_PREVIEW.
     */
    public static final ContentType<Empty> CAMERA =
            new ContentType<>("CAMERA", "com.brivivel.android.app.fragments.camera.CameraFragment");
    /**
     * Takes Empty params, like ADD_EMAIL in the same package.
     */
    public static final ContentType<Empty> CHANGE_EMAIL =
            new ContentType<>("CHANGE_EMAIL", "com.brivivel.android.app.fragments.profile.ChangeEmailFragment");
    /**
     * Names a switcher-package class and takes ConversationParams, as GROUP_CHAT_DETAILS does, yet
     * each keeps its own cached switcher.
     */
    public static final ContentType<ConversationParams> CONVERSATION =
            new ContentType<>("CONVERSATION", "app.navigation.switcher.ConversationSwitcher");
    /**
     * Takes Empty params, unlike CONVERSATION, which needs ConversationParams.
     */
    public static final ContentType<Empty> CONVERSATIONS =
            new ContentType<>("CONVERSATIONS", "com.brivivel.android.app.fragments.chat.ConversationsFragment");
    /**
     * Takes CreateConversationParams and loads from the chat package.
     */
    public static final ContentType<CreateConversationParams> CREATE_CONVERSATION =
            new ContentType<>("CREATE_CONVERSATION", "com.brivivel.android.app.fragments.chat.CreateConversationFragment");
    /**
     * Takes EditProfileParams; its class is in settings, not profile.
     */
    public static final ContentType<EditProfileParams> EDIT_PROFILE =
            new ContentType<>("EDIT_PROFILE", "com.brivivel.android.app.fragments.settings.EditProfileFragment");
    /**
     * Typed with plain ContentParams, so any params type compiles here.
     */
    public static final ContentType<ContentParams> EVENTS_LIST =
            new ContentType<>("EVENTS_LIST", "com.brivivel.android.app.fragments.EventsFragment");
    /**
     * Takes Empty params; its class sits directly in the fragments package.
     */
    public static final ContentType<Empty> EVENTS_SEARCH =
            new ContentType<>("EVENTS_SEARCH", "com.brivivel.android.app.fragments.EventsSearchFragment");
    /**
     * Takes EventCardParams and loads from the event package.
     */
    public static final ContentType<EventCardParams> EVENT_CARD =
            new ContentType<>("EVENT_CARD", "com.brivivel.android.app.fragments.event.EventCardFragment");
    /**
     * Takes ExhibitorParams and loads from the guide package, like SPONSOR and SPEAKER.
     */
    public static final ContentType<ExhibitorParams> EXHIBITOR =
            new ContentType<>("EXHIBITOR", "com.brivivel.android.app.fragments.guide.ExhibitorProfileFragment");
    /**
     * Its class lives under utils.permissions rather than the fragments tree.
     */
    public static final ContentType<PermissionsParams> EXPLAIN_PERMISSIONS =
            new ContentType<>("EXPLAIN_PERMISSIONS", "com.brivivel.android.app.utils.permissions.ExplainPermissionsFragment");
    /**
     * Names a switcher-package class; if that is a ContentSwitcher2, it chooses the fragment from
     * FindEventParams.
     */
    public static final ContentType<FindEventParams> FIND_EVENT =
            new ContentType<>("FIND_EVENT", "app.navigation.switcher.FindEventSwitcher");
    /**
     * Takes BaseFragmentParams and names a switcher-package class rather than one fixed fragment.
     */
    public static final ContentType<BaseFragmentParams> FRAGMENT =
            new ContentType<>("FRAGMENT", "app.navigation.switcher.FragmentParamsSwitcher");
    /**
     * Takes FullscreenPhotoGalleryParams, distinct from the PhotoGalleryParams of PHOTO_GALLERY.
     */
    public static final ContentType<FullscreenPhotoGalleryParams> FULLSCREEN_PHOTO_GALLERY =
            new ContentType<>("FULLSCREEN_PHOTO_GALLERY", "com.brivivel.android.app.fragments.FullscreenPhotoGalleryFragment");
    /**
     * Shares ConversationParams with CONVERSATION but names a fragment directly. It therefore gets
     * a ClassSwitcher when that class is not a ContentSwitcher2.
     */
    public static final ContentType<ConversationParams> GROUP_CHAT_DETAILS =
            new ContentType<>("GROUP_CHAT_DETAILS", "com.brivivel.android.app.fragments.chat.ChatDetailsFragment");
    /**
     * One of three types taking StreamPlayerParams; each loads a different player class.
     */
    public static final ContentType<StreamPlayerParams> HLS_PLAYER =
            new ContentType<>("HLS_PLAYER", "com.brivivel.android.app.fragments.schedule.stream.HLSFullscreenPlayerFragment");
    /**
     * Takes ImageCropParams and loads from the camera package.
     */
    public static final ContentType<ImageCropParams> IMAGE_CROP =
            new ContentType<>("IMAGE_CROP", "com.brivivel.android.app.fragments.camera.ImageCropFragment");
    /**
     * Takes ImagePreviewParams and also loads from the camera package.
     */
    public static final ContentType<ImagePreviewParams> IMAGE_PREVIEW =
            new ContentType<>("IMAGE_PREVIEW", "com.brivivel.android.app.fragments.camera.ImagePreviewFragment");
    /**
     * Takes InteractiveMapParams and loads from the guide package.
     */
    public static final ContentType<InteractiveMapParams> INTERACTIVE_MAP =
            new ContentType<>("INTERACTIVE_MAP", "com.brivivel.android.app.fragments.guide.InteractiveMapFragment");
    /**
     * Takes SignUpParams, the same type as SIGN_UP, with a different fragment class.
     */
    public static final ContentType<SignUpParams> LOGIN =
            new ContentType<>("LOGIN", "com.brivivel.android.app.fragments.profile.LoginFragment");
    /**
     * Takes ParticipantsManagementParams, not the ParticipantListParams of SHOW_CHAT_PARTICIPANTS.
     */
    public static final ContentType<ParticipantsManagementParams> MANAGE_CHAT_PARTICIPANTS =
            new ContentType<>("MANAGE_CHAT_PARTICIPANTS", "com.brivivel.android.app.fragments.chat.ChatParticipantsManagerFragment");
    /**
     * Takes MeetNowMembersParams and loads from the meetnow package.
     */
    public static final ContentType<MeetNowMembersParams> MEET_NOW_MEMBERS =
            new ContentType<>("MEET_NOW_MEMBERS", "com.brivivel.android.app.fragments.meetnow.MeetNowMembersFragment");
    /**
     * Takes MeetingParams. Its name and class name differ, and only the class string is loaded.
     */
    public static final ContentType<MeetingParams> MEET_NOW_PRE_MEETING =
            new ContentType<>("MEET_NOW_PRE_MEETING", "com.brivivel.android.app.fragments.meetnow.MeetNowSettingsFragment");
    /**
     * Takes NewsFeedParams; the class loaded is the one named here, whatever the type's name
     * suggests.
     */
    public static final ContentType<NewsFeedParams> NEWS_FEED =
            new ContentType<>("NEWS_FEED", "com.brivivel.android.app.fragments.guide.NewsDetailsFragment");
    /**
     * Takes Empty params; the class sits directly in the fragments package.
     */
    public static final ContentType<Empty> NOTIFICATIONS =
            new ContentType<>("NOTIFICATIONS", "com.brivivel.android.app.fragments.NotificationsFragment");
    /**
     * Takes PhotoGalleryParams and loads from the event package, as VIDEO_GALLERY does.
     */
    public static final ContentType<PhotoGalleryParams> PHOTO_GALLERY =
            new ContentType<>("PHOTO_GALLERY", "com.brivivel.android.app.fragments.event.PhotoGridModalFragment");
    /**
     * Takes PlaceParams and loads from the guide package.
     */
    public static final ContentType<PlaceParams> PLACE =
            new ContentType<>("PLACE", "com.brivivel.android.app.fragments.guide.PlaceFragment");
    /**
     * Takes PostLikesParams; the class sits directly in the fragments package.
     */
    public static final ContentType<PostLikesParams> POST_LIKES =
            new ContentType<>("POST_LIKES", "com.brivivel.android.app.fragments.LikesListFragment");
    /**
     * Takes Empty params. Its name and class name differ, and lookups use the class string.
     */
    public static final ContentType<Empty> POWERED_BY =
            new ContentType<>("POWERED_BY", "com.brivivel.android.app.fragments.RequestDemoFragment");
    /**
     * Takes RateReviewParams and loads from the guide package.
     */
    public static final ContentType<RateReviewParams> RATE_OR_REVIEW =
            new ContentType<>("RATE_OR_REVIEW", "com.brivivel.android.app.fragments.guide.RatingFragment");
    /**
     * Takes SessionParams like SESSION but loads its own fragment class.
     */
    public static final ContentType<SessionParams> RECOMMENDED_SESSION =
            new ContentType<>("RECOMMENDED_SESSION", "com.brivivel.android.app.fragments.schedule.RecommendedSessionFragment");
    /**
     * Takes Empty params and loads from the schedule package.
     */
    public static final ContentType<Empty> REGISTRATION_COMPLETED =
            new ContentType<>("REGISTRATION_COMPLETED", "com.brivivel.android.app.fragments.schedule.RegistrationCompletedFragment");
    /**
     * Names a switcher-package class that receives ResetPasswordParams.
     */
    public static final ContentType<ResetPasswordParams> RESET_PASSWORD =
            new ContentType<>("RESET_PASSWORD", "app.navigation.switcher.ResetPasswordSwitcher");
    /**
     * Points at a class called ParticipantsSwitcher; the class string, not the type's name, is
     * what counts.
     */
    public static final ContentType<SelectParticipantsParams> SELECT_PARTICIPANTS =
            new ContentType<>("SELECT_PARTICIPANTS", "app.navigation.switcher.ParticipantsSwitcher");
    /**
     * Takes SessionParams, shared with RECOMMENDED_SESSION.
     */
    public static final ContentType<SessionParams> SESSION =
            new ContentType<>("SESSION", "com.brivivel.android.app.fragments.schedule.SessionFragment");
    /**
     * Takes SessionActivityStreamParams and loads from schedule.activity, like
     * ACTIVITY_STREAM_POST.
     */
    public static final ContentType<SessionActivityStreamParams> SESSION_ACTIVITY_STREAM =
            new ContentType<>("SESSION_ACTIVITY_STREAM", "com.brivivel.android.app.fragments.schedule.activity.SessionActivityStreamFragment");
    /**
     * Takes ParticipantListParams and loads from the chat package.
     */
    public static final ContentType<ParticipantListParams> SHOW_CHAT_PARTICIPANTS =
            new ContentType<>("SHOW_CHAT_PARTICIPANTS", "com.brivivel.android.app.fragments.chat.ChatParticipantsFragment");
    /**
     * Takes SignUpParams, shared with LOGIN. Class.forName is case-sensitive, so this string must
     * keep the fragment's exact spelling.
     */
    public static final ContentType<SignUpParams> SIGN_UP =
            new ContentType<>("SIGN_UP", "com.brivivel.android.app.fragments.profile.SignupFragment");
    /**
     * Takes SocialAuthParams and loads from the settings package.
     */
    public static final ContentType<SocialAuthParams> SOCIAL_CONNECT =
            new ContentType<>("SOCIAL_CONNECT", "com.brivivel.android.app.fragments.settings.SocialNetworkConnectFragment");
    /**
     * Takes SpeakerParams and loads from the guide package.
     */
    public static final ContentType<SpeakerParams> SPEAKER =
            new ContentType<>("SPEAKER", "com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment");
    /**
     * Takes SponsorParams, distinct from the SponsoredPostsParams of SPONSORED_POSTS.
     */
    public static final ContentType<SponsorParams> SPONSOR =
            new ContentType<>("SPONSOR", "com.brivivel.android.app.fragments.guide.SponsorProfileFragment");
    /**
     * Takes SponsoredPostsParams and loads from the guide package.
     */
    public static final ContentType<SponsoredPostsParams> SPONSORED_POSTS =
            new ContentType<>("SPONSORED_POSTS", "com.brivivel.android.app.fragments.guide.SponsoredPostsFragment");
    /**
     * Like EVENTS_LIST, typed with plain ContentParams, so callers may pass any params.
     */
    public static final ContentType<ContentParams> TICKET_SESSION_REGISTRATION =
            new ContentType<>("TICKET_SESSION_REGISTRATION", "com.brivivel.android.app.fragments.schedule.TicketRegistrationFragment");
    /**
     * Takes VideoGalleryParams and loads from the event package.
     */
    public static final ContentType<VideoGalleryParams> VIDEO_GALLERY =
            new ContentType<>("VIDEO_GALLERY", "com.brivivel.android.app.fragments.event.VideoListModalFragment");
    /**
     * Takes StreamPlayerParams, as HLS_PLAYER and ZOOM_MEETING do.
     */
    public static final ContentType<StreamPlayerParams> WEB_PLAYER =
            new ContentType<>("WEB_PLAYER", "com.brivivel.android.app.fragments.schedule.stream.WebFullscreenPlayerFragment");
    /**
     * The last StreamPlayerParams type; its player class sits in schedule.stream with the other
     * two.
     */
    public static final ContentType<StreamPlayerParams> ZOOM_MEETING =
            new ContentType<>("ZOOM_MEETING", "com.brivivel.android.app.fragments.schedule.stream.ZoomFullscreenPlayerFragment");

    /**
     * Private, so the class only holds these constants and is never instantiated.
     */
    private ContentTypes() {
    }
}
