package com.brivivel.android.app.dagger.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.data.tornezo.MeetingState;
import com.brivivel.android.app.meetings.MeetingService;
import com.brivivel.android.app.meetings.MeetingServiceManager;
import com.brivivel.android.app.data.tornezo.meta.GlobalAppState;
import com.brivivel.android.app.data.tornezo.AppStageEpic;
import com.brivivel.android.app.data.tornezo.AppStageState;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.providers.datasets.AttendeesProvider;
import com.brivivel.android.app.providers.datasets.BadgeTagsReactiveDatasetTest;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.players.LiveSwitchProvider;
import com.brivivel.android.app.providers.players.MeetingsProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.providers.retroapi.management.AccessManager;
import com.brivivel.android.app.rpc.RpcHeaders;
import com.brivivel.android.app.utils.images.ImageUploader;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.ui.navigation.params.MeetingParams;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.liveswitch.ConferenceState;
import com.brivivel.liveswitch.LiveSwitchConference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yheriatovych.tornezo.Cursor;
import com.yheriatovych.tornezo.Dispatcher;
import com.yheriatovych.tornezo.Store;

import java.util.Set;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.api.StandInApiServer;

/**
 * A meet-now call to a sponsor's representative, on the store, the stand-in server and the
 * LiveSwitch stand-in as the app's modules put them together.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetNowCallJobTest {

    private static final String APP_ID = "conftgv0vh";

    private final Context context = RuntimeEnvironment.getApplication();
    private final ObjectMapper mapper = JsonUtils.buildObjectMapper();
    private StandInApiServer server;
    private RpcApi api;
    private Cursor<AppStageState> stage;
    private Dispatcher dispatcher;
    private MeetingsProvider meetings;
    private UserProfileProvider profiles;

    @Before
    public void setUp() throws Exception {
        server = StandInApiServer.startWithDefaultData();
        api = BadgeTagsReactiveDatasetTest.rpcApi(mapper);
        Persister persister = StoreModule.appPersister(context.getSharedPreferences("meetnow", Context.MODE_PRIVATE), mapper);
        Store<GlobalAppState> store = StoreModule.store(persister, StoreModule.globalEpics(context, persister, api));
        Persister stagePersister = AppStageStoreModule.persister(persister,
                context.getSharedPreferences("meetnow-stage", Context.MODE_PRIVATE), mapper, context, APP_ID, null);
        Set<AppStageEpic> epics = AppStageStoreModule.epics(api, stagePersister);
        epics.addAll(AppStageStoreModule.socialEpics(api, stagePersister,
                new ImageUploader(new OkHttpClient(), new AccessManager(null, null), new RpcHeaders(APP_ID), mapper),
                () -> dispatcher, context, APP_ID, "s_" + APP_ID, null));
        stage = AppStageStoreModule.stage(store, stagePersister, epics, APP_ID, null);
        dispatcher = AppStageStoreModule.dispatcher(store, stage, APP_ID, null);
        meetings = new MeetingsProvider(dispatcher, AppStageStoreModule.meeting(stage));
        profiles = new UserProfileProvider(api, StoreModule.globalDispatcher(store), StoreModule.userProfile(store),
                new AppMetadataHelper(context));
        // The call screen asks for both before a call starts.
        Shadows.shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private Attendee attendee(String id) {
        return new AttendeesProvider(AppStageStoreModule.attendees(stage), dispatcher, api).fetchAttendee(id).toBlocking().value();
    }

    private MeetingState state() {
        return meetings.getMeetingState();
    }

    /**
     * The call screen starts the call through MeetingServiceManager: the service's controller calls
     * the representative, polls the call's status until it is accepted, joins its conference, and
     * ends the call when the end-call action is broadcast.
     */
    @Test
    public void meetingServiceCallsTheRepresentativeJoinsAndEndsTheCall() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Attendee grace = attendee("att-grace");
        MeetingServiceManager manager = new MeetingServiceManager(null, context);
        manager.start(new MeetingParams("sponsor-navy", grace));
        Intent start = Shadows.shadowOf((Application) context).getNextStartedService();
        ServiceController<MeetingService> service = Robolectric.buildService(MeetingService.class, start).create().startCommand(0, 1);

        // The controller brings the call screen up full screen.
        Intent fullscreen = Shadows.shadowOf((Application) context).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(FullScreenActivity.class, fullscreen).setup().get();

        LiveSwitchProvider liveSwitch = new LiveSwitchProvider(context, profiles);
        await(() -> liveSwitch.getLiveSwitchState().getConferenceState() instanceof ConferenceState.InConference);
        // The representative has accepted but is not in the conference yet.
        await(() -> String.join("\n", StartRoutingTest.visibleText(screen)).contains("Waiting for Grace Hopper to join"));
        String callId = server.calls("meeting.checkCallStatus").get(0).params.path(0).path("callId").asText();
        assertEquals("att-grace", server.calls("meeting.requestRepCall").get(0).params.path(0).path("targetAttendeeId").asText());
        assertEquals(callId, liveSwitch.getLiveSwitchState().getConference().getConferenceId());
        // The caller joins tagged with its user id.
        LiveSwitchConference conference = liveSwitch.getLiveSwitchState().getConference();
        assertEquals(conference.getUserId(), conference.getConferenceMetadata().getClientTag());

        manager.stop(true);
        await(() -> Shadows.shadowOf(service.get()).isStoppedBySelf());
        assertEquals(callId, server.calls("meeting.completeCall").get(0).params.path(0).path("callId").asText());
        assertEquals(ConferenceState.Disconnected.INSTANCE, liveSwitch.getLiveSwitchState().getConferenceState());
    }

    @Test
    public void callToUnavailableRepresentativeFailsWithItsReason() throws Exception {
        Attendee linus = attendee("att-linus");
        meetings.startSponsorCall("sponsor-navy", linus);
        await(() -> state().getError() != null);
        assertEquals("vegas/meetingCalleeNotAvailable", ((JsonRpcException) state().getError()).mRpcError.error);
        assertEquals(null, state().getCallInfo());
    }
}
