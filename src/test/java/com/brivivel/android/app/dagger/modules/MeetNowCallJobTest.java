package com.brivivel.android.app.dagger.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.brivivel.android.app.data.tornezo.MeetingState;
import com.brivivel.android.app.data.tornezo.meta.GlobalAppState;
import com.brivivel.android.app.data.tornezo.AppStageEpic;
import com.brivivel.android.app.data.tornezo.AppStageState;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.CallStatus;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.providers.datasets.AttendeesProvider;
import com.brivivel.android.app.providers.datasets.BadgeTagsReactiveDatasetTest;
import com.brivivel.android.app.providers.players.LiveSwitchProvider;
import com.brivivel.android.app.providers.players.MeetingsProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.providers.retroapi.management.AccessManager;
import com.brivivel.android.app.rpc.RpcHeaders;
import com.brivivel.android.app.utils.images.ImageUploader;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.liveswitch.ConferenceState;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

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
        // The call screen asks for both before a call starts.
        Shadows.shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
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

    @Test
    public void callToAvailableRepresentativeJoinsTheConferenceAndEnds() throws Exception {
        Attendee grace = attendee("att-grace");
        meetings.startSponsorCall("sponsor-navy", grace);
        await(() -> state().getCallInfo() != null);
        String callId = state().getCallInfo().getCallId();
        assertTrue(state().getCallInfo().getCallStatus() instanceof CallStatus.Pending);

        // The representative accepts: the status carries the conference to join.
        meetings.checkCallStatus(callId);
        await(() -> state().getCallInfo().getCallStatus() instanceof CallStatus.InProgress);
        assertTrue(meetings.isOngoingCall(callId));

        LiveSwitchProvider liveSwitch = new LiveSwitchProvider(context);
        liveSwitch.initialize();
        liveSwitch.join(callId, (CallStatus.InProgress) state().getCallInfo().getCallStatus());
        await(() -> liveSwitch.getLiveSwitchState().getConferenceState() instanceof ConferenceState.InConference);
        assertEquals(callId, liveSwitch.getLiveSwitchState().getConference().getConferenceId());

        meetings.endCallWith(grace, false);
        await(() -> state().getCallInfo().getCallStatus() instanceof CallStatus.Completed);
        assertEquals(callId, server.calls("meeting.completeCall").get(0).params.path(0).path("callId").asText());
        liveSwitch.leave();
        await(() -> liveSwitch.getLiveSwitchState().getConferenceState() == ConferenceState.Disconnected.INSTANCE);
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
