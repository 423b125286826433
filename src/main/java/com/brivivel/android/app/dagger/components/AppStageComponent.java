/*
 * Declares what one app stage graph hands out: provision getters for code that is not injected, a
 * factory for the flavour child graph, and one inject overload for each activity, fragment,
 * service, adapter, player or helper that takes stage bindings. Dagger implements it as a child of
 * AppComponent, so every method can draw on the stage modules and the app-wide ones alike. An
 * object gets the instances of whichever stage component injects it, so two stages never share
 * their @AppStageScope objects.
 */
package com.brivivel.android.app.dagger.components;

import com.brivivel.android.app.fragments.FeatureListBottomSheet;
import com.brivivel.android.app.fragments.event.EventCardFragment;
import com.brivivel.android.app.fragments.event.EventPasswordFragment;
import com.brivivel.android.app.fragments.event.FindEventFragment;
import com.brivivel.android.app.fragments.chat.ChatDetailsFragment;
import com.brivivel.android.app.fragments.chat.ChatParticipantFragment;
import com.brivivel.android.app.fragments.chat.SelectParticipantsFragment;
import com.brivivel.android.app.fragments.chat.AddParticipantsFragment;
import com.brivivel.android.app.fragments.chat.CreateConversationFragment;
import com.brivivel.android.app.fragments.chat.ChatParticipantsFragment;
import com.brivivel.android.app.fragments.chat.ChatParticipantsManagerFragment;
import com.brivivel.android.app.fragments.chat.SuggestedConversationsBottomSheet;
import com.brivivel.android.app.fragments.chat.ChannelsFragment;
import com.brivivel.android.app.fragments.chat.ConversationsFragment;
import com.brivivel.android.app.fragments.chat.ChannelFragment;
import com.brivivel.android.app.fragments.chat.ConversationFragment;
import android.content.SharedPreferences;

import com.brivivel.android.app.adapters.timeline.TimeLineAdapter;
import com.brivivel.android.app.fragments.LikesListFragment;
import com.brivivel.android.app.fragments.MentionsFragment;
import com.brivivel.android.app.fragments.PhotoDetailsFragment;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.guide.SponsoredPostsFragment;
import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.fragments.event.VideoListModalFragment;
import com.brivivel.android.app.fragments.event.PhotoGalleryFragment;
import com.brivivel.android.app.fragments.guide.NewsDetailsFragment;
import com.brivivel.android.app.fragments.guide.TwitterFragment;
import com.brivivel.android.app.fragments.guide.NewsQueryFragment;
import com.brivivel.android.app.fragments.guide.AboutDetailsFragment;
import com.brivivel.android.app.fragments.guide.AboutSectionCollapsingToolbarFragment;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.fragments.create_post.SendMessageFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.mvp.timeline.SocialActionHelper;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.dagger.modules.AppStageModule;
import com.brivivel.android.app.dagger.modules.AppStageStoreModule;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.fragments.AccessCodeFragment;
import com.brivivel.android.app.fragments.bookmarks.FavoritesFragment;
import com.brivivel.android.app.fragments.bookmarks.FavoritesNotesPagerFragment;
import com.brivivel.android.app.fragments.note.NewNoteFragment;
import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.fragments.note.ViewNoteFragment;
import com.brivivel.android.app.mvp.notifications.NotificationsPresenter;
import com.brivivel.android.app.fragments.RequestDemoFragment;
import com.brivivel.android.app.fragments.profile.AddEmailFragment;
import com.brivivel.android.app.fragments.profile.ChangeEmailFragment;
import com.brivivel.android.app.fragments.profile.ChangePasswordFragment;
import com.brivivel.android.app.fragments.profile.ResetPasswordStep1Fragment;
import com.brivivel.android.app.fragments.settings.AppSettingsFragment;
import com.brivivel.android.app.fragments.settings.DevicesManageFragment;
import com.brivivel.android.app.fragments.settings.EditProfileFragment;
import com.brivivel.android.app.fragments.settings.SocialNetworkConnectFragment;
import com.brivivel.android.app.fragments.settings.NotificationSettingsFragment;
import com.brivivel.android.app.fragments.settings.RecommendationsSettingsFragment;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.utils.helpers.LogoutHelper;
import com.brivivel.android.app.fragments.attendees.AttendeeFragment;
import com.brivivel.android.app.fragments.attendees.AttendeeQRCodesFragment;
import com.brivivel.android.app.fragments.attendees.AttendeesHostFragment;
import com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.AttendeeFilterFragment;
import com.brivivel.android.app.fragments.attendees.LeaderboardFragment;
import com.yheriatovych.reductor.Cursor;

import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.LogoutActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.fragments.EventsHomeFragment;
import com.brivivel.android.app.fragments.EventsSearchFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardGridFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardListFragment;
import com.brivivel.android.app.fragments.slidingmenu.SearchFragment;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.fragments.schedule.UserTicketsBottomSheetFragment;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragment;
import com.brivivel.android.app.fragments.guide.MapListFragment;
import com.brivivel.android.app.fragments.maps.MapFeatureFragment;
import com.brivivel.android.app.fragments.schedule.OverlapConfirmationFragment;
import com.brivivel.android.app.fragments.schedule.SessionTicketsBottomSheetFragment;
import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.android.app.fragments.schedule.SessionPollsFragment;
import com.brivivel.android.app.fragments.guide.AboutListFragment;
import com.brivivel.android.app.fragments.guide.SpeakersFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorsFragment;
import com.brivivel.android.app.fragments.guide.SponsorsFragment;

import com.brivivel.android.app.fragments.meetnow.MeetingFailedFragment;
import com.brivivel.android.app.fragments.meetnow.MeetNowMembersFragment;
import com.brivivel.android.app.fragments.meetnow.MeetNowSettingsFragment;
import dagger.Subcomponent;
import com.brivivel.android.app.floatingwindow.FloatingWindowService;
import com.brivivel.android.app.floatingwindow.players.HLSFloatingPlayer;
import com.brivivel.android.app.floatingwindow.players.WebFloatingPlayer;
import com.brivivel.android.app.floatingwindow.players.ZoomFloatingPlayer;
import com.brivivel.android.app.fragments.schedule.stream.HLSFullscreenPlayerFragment;
import com.brivivel.android.app.fragments.schedule.stream.HLSInlinePlayerFragment;
import com.brivivel.android.app.fragments.schedule.stream.WebFullscreenPlayerFragment;
import com.brivivel.android.app.fragments.schedule.stream.WebInlinePlayerFragment;
import com.brivivel.android.app.fragments.schedule.stream.ZoomFullscreenPlayerFragment;
import com.brivivel.android.app.fragments.schedule.stream.ZoomInlinePlayerFragment;
import com.brivivel.android.app.fragments.slidingmenu.NavigationFragment;
import com.brivivel.android.app.fragments.meetnow.MeetingFragment;
import com.brivivel.android.app.meetings.MeetingService;
import com.brivivel.android.app.fragments.camera.CameraFragment;
import com.brivivel.android.app.fragments.camera.ImageCropFragment;
import com.brivivel.android.app.fragments.activity.CreatePostFragment;
import com.brivivel.android.app.fragments.activity.EditPostFragment;
import com.brivivel.android.app.fragments.schedule.activity.SessionActivityStreamFragment;
import com.brivivel.android.app.fragments.schedule.activity.SessionPostDetailsFragment;
import com.brivivel.android.app.gcm.FcmIntentService;
import com.brivivel.android.app.fragments.NotificationsFragment;
import com.brivivel.android.app.fragments.FavoritesNotesByEventFragment;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.fragments.note.AddTagFragment;
import com.brivivel.android.app.fragments.schedule.RecommendedSessionFragment;
import com.brivivel.android.app.fragments.schedule.RegistrationCompletedFragment;
import com.brivivel.android.app.fragments.schedule.TicketRegistrationFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorProfileFragment;
import com.brivivel.android.app.fragments.guide.RatingFragment;
import com.brivivel.android.app.fragments.guide.SponsorProfileFragment;
import com.brivivel.android.app.fragments.event.VideoGalleryFragment;
import com.brivivel.android.app.fragments.guide.InteractiveMapFeatureFragment;
import com.brivivel.android.app.fragments.guide.InteractiveMapFragment;
import com.brivivel.android.app.fragments.guide.PlaceFragment;

/**
 * The graph of one app stage: an app (eventId null) or one event of it. BaseBrivivelApplication
 * keeps one per (appId, eventId).
 */
@AppStageScope
@Subcomponent(modules = {AppStageModule.class, AppStageStoreModule.class})
public interface AppStageComponent {

    // Each call builds a new FlavourAppComponent with no scope or modules of its own; it resolves
    // everything through this stage and AppComponent, so only what those parents scope is shared
    // across calls.
    FlavourAppComponent createFlavourAppComponent();

    // Unqualified Persister of this stage, a different binding key from the @ForApplication
    // Persister that SessionManager receives in AppModule.
    Persister getPersister();

    // Hands out the reductor Cursor rather than a State snapshot, so a holder can read the current
    // AppConfigs.State through it each time.
    Cursor<AppConfigs.State> getAppConfigs();

    // Getters like this serve code that does not declare @Inject fields; whether repeated calls
    // return the same presenter depends on how the stage modules scope it.
    NotificationsPresenter getNotificationsPresenter();

    // Each overload fills the @Inject fields and methods of the parameter's declared type and its
    // superclasses; a subclass passed in gets none of its own @Inject members unless it has an
    // overload of its own.
    void inject(ModalActivity activity);

    // An activity gets the instances of the stage component it is injected from, so one opened for
    // another (appId, eventId) needs that stage's component to see that stage's objects.
    void inject(ModalEventActivity activity);

    void inject(FullScreenActivity activity);

    // Injected fields in these fragments must not be private, because the generated injector
    // assigns them from outside the class.
    void inject(AccessCodeFragment fragment);

    // When LogoutHelper is created outside Dagger, its @Inject fields stay null until this is
    // called on it.
    void inject(LogoutHelper logoutHelper);

    // Java chooses among these inject overloads by the static type of the argument, so a new
    // screen type needs its own overload added here.
    void inject(AddEmailFragment fragment);

    void inject(ChangeEmailFragment fragment);

    void inject(ChangePasswordFragment fragment);

    // Calling inject a second time on the same fragment assigns its fields again, with fresh
    // instances for any unscoped binding.
    void inject(NotificationSettingsFragment fragment);

    void inject(RecommendationsSettingsFragment fragment);

    void inject(RequestDemoFragment fragment);

    void inject(FavoritesFragment fragment);

    void inject(FavoritesNotesPagerFragment fragment);

    void inject(NotesFragment fragment);

    void inject(NewNoteFragment fragment);

    void inject(ViewNoteFragment fragment);

    // Any @Inject field these settings fragments declare must be satisfiable from this stage or
    // AppComponent, or the build fails, since Dagger checks every listed type at compile time.
    void inject(EditProfileFragment fragment);

    void inject(AppSettingsFragment fragment);

    void inject(DevicesManageFragment fragment);

    void inject(SocialNetworkConnectFragment fragment);

    void inject(AttendeeFilterFragment fragment);

    // Unqualified, so it resolves to the stage's own SharedPreferences binding, not to the
    // @ForApplication app-wide preferences that AppModule provides.
    SharedPreferences getSharedPreferences();

    // For callers outside the injected screens; each call asks the graph again, so the same
    // controller comes back only if its binding is scoped.
    SessionReminderController getSessionReminderController();

    void inject(TimeLineFragment fragment);

    // An adapter is not a framework object; when created with new, it gets its @Inject fields only
    // through this call, which must therefore run before those fields are read.
    void inject(TimeLineAdapter adapter);

    // Same rule for this helper: members injection after construction, before first use.
    void inject(SocialActionHelper helper);

    void inject(PostDetailsFragment fragment);

    void inject(PhotoDetailsFragment fragment);

    void inject(LikesListFragment fragment);

    void inject(MentionsFragment fragment);

    void inject(SendMessageFragment fragment);

    void inject(EditMessageFragment fragment);

    void inject(AttendeeProfileFragment fragment);

    void inject(SponsoredPostsFragment fragment);
    // These attendee overloads sit without spacing; their order carries no meaning, since Dagger
    // matches each call by parameter type alone.
    void inject(AttendeeFragment fragment);
    void inject(LeaderboardFragment fragment);
    void inject(AttendeeQRCodesFragment fragment);
    void inject(AttendeesHostFragment fragment);
    void inject(AttendeeFilteredListFragment fragment);

    // Android creates these activities, so they cannot use constructor injection and must call one
    // of these methods before reading any injected field.
    void inject(GuideActivity activity);

    void inject(MainActivity activity);

    void inject(LogoutActivity activity);

    void inject(SearchFragment fragment);

    void inject(GuideDashboardFragment fragment);

    void inject(GuideDashboardGridFragment fragment);

    void inject(GuideDashboardListFragment fragment);

    void inject(EventsHomeFragment fragment);

    // Any @AppStageScope instance these schedule screens receive is the same object across every
    // screen injected by this component, and not the one another stage holds.
    void inject(DayFragment fragment);

    void inject(OverlapConfirmationFragment fragment);

    void inject(SessionTicketsBottomSheetFragment fragment);

    void inject(SpeakersFragment fragment);

    void inject(AboutListFragment fragment);

    void inject(ConversationFragment fragment);

    void inject(ChannelFragment fragment);

    void inject(ConversationsFragment fragment);

    void inject(ChannelsFragment fragment);

    void inject(ChatDetailsFragment fragment);

    void inject(SelectParticipantsFragment fragment);

    void inject(AddParticipantsFragment fragment);

    void inject(CreateConversationFragment fragment);

    void inject(ChatParticipantsFragment fragment);

    void inject(ChatParticipantsManagerFragment fragment);

    void inject(ChatParticipantFragment fragment);

    void inject(SuggestedConversationsBottomSheet fragment);

    void inject(MeetingFailedFragment fragment);

    void inject(SponsorsFragment fragment);

    void inject(ExhibitorsFragment fragment);

    // One overload per stream kind (HLS, web, Zoom) and layout (inline, fullscreen); a type
    // without its own overload falls to a supertype's, if any, and gets only that type's members.
    void inject(HLSInlinePlayerFragment fragment);

    void inject(HLSFullscreenPlayerFragment fragment);

    void inject(WebInlinePlayerFragment fragment);

    void inject(WebFullscreenPlayerFragment fragment);

    void inject(ZoomInlinePlayerFragment fragment);

    void inject(ZoomFullscreenPlayerFragment fragment);

    // Services are instantiated by the system, so they receive their fields only through these
    // methods; the floating players below are likewise objects Dagger does not construct.
    void inject(FloatingWindowService service);

    void inject(HLSFloatingPlayer player);

    void inject(WebFloatingPlayer player);

    void inject(ZoomFloatingPlayer player);

    void inject(NavigationFragment fragment);

    // The meeting fragment and MeetingService both resolve from this stage, so any @AppStageScope
    // binding they share is one object for both.
    void inject(MeetingFragment fragment);

    void inject(MeetingService service);

    void inject(MeetNowMembersFragment fragment);

    void inject(SpeakerDetailsFragment fragment);

    void inject(EventsSearchFragment fragment);

    void inject(AboutDetailsFragment fragment);

    void inject(AboutSectionCollapsingToolbarFragment fragment);

    void inject(VideoListModalFragment fragment);

    void inject(ResetPasswordStep1Fragment fragment);

    void inject(PhotoGalleryFragment fragment);

    void inject(NewsDetailsFragment fragment);

    void inject(TwitterFragment fragment);

    void inject(NewsQueryFragment fragment);

    void inject(MeetNowSettingsFragment fragment);

    void inject(SessionPollsFragment fragment);

    void inject(SessionFragment fragment);

    void inject(CameraFragment fragment);

    void inject(ImageCropFragment fragment);

    void inject(CreatePostFragment fragment);

    void inject(EditPostFragment fragment);

    void inject(SessionActivityStreamFragment fragment);

    void inject(SessionPostDetailsFragment fragment);

    // A service injected here is tied to this stage's graph, not to whichever stage a screen
    // happens to show.
    void inject(FcmIntentService service);

    void inject(NotificationsFragment fragment);

    void inject(EventCardFragment fragment);

    void inject(FeatureListBottomSheet sheet);

    void inject(FindEventFragment fragment);

    void inject(EventPasswordFragment fragment);

    void inject(ScheduleFilteredListFragment fragment);

    void inject(SchedulePagerFragment fragment);

    void inject(UserTicketsBottomSheetFragment fragment);

    void inject(MapsFilteredListFragment fragment);

    void inject(MapFeatureFragment fragment);

    void inject(MapListFragment fragment);

    // Another getter for code outside the injected classes; AppConfigsProvider sits beside the
    // Cursor from getAppConfigs, and both come from this stage graph.
    AppConfigsProvider getAppConfigsProvider();

    // A stage whose eventId is null is still an AppStageComponent, so these ticket screens inject
    // the same way on the app's own stage.
    void inject(TicketRegistrationFragment fragment);

    void inject(RegistrationCompletedFragment fragment);

    void inject(RecommendedSessionFragment fragment);

    // Like every type here, it sees this stage's bindings and AppComponent's, never those of
    // another stage component.
    void inject(FavoritesNotesByEventFragment fragment);

    void inject(AddTagFragment fragment);

    // None of these overloads returns anything, so injected fields are the only way these screens
    // receive graph objects.
    void inject(SponsorProfileFragment fragment);

    void inject(ExhibitorProfileFragment fragment);

    void inject(RatingFragment fragment);

    void inject(PlaceFragment fragment);

    void inject(InteractiveMapFeatureFragment fragment);

    void inject(InteractiveMapFragment fragment);

    // Java forbids two inject methods with the same parameter type, so each class appears in this
    // interface exactly once.
    void inject(VideoGalleryFragment fragment);
}
