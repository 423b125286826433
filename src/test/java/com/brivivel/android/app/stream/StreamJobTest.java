package com.brivivel.android.app.stream;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.SplashActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.data.tornezo.meta.LiveStreamInfo;
import com.brivivel.android.app.floatingwindow.FloatingWindowService;
import com.brivivel.android.app.fragments.schedule.stream.HLSInlinePlayerFragment;
import com.brivivel.android.app.fragments.schedule.stream.InlineStreamHelper;
import com.brivivel.android.app.fragments.schedule.stream.WebInlinePlayerFragment;
import com.brivivel.android.app.model.config.ConfigDetailsExtensionsKt;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.player.StreamInfo;
import com.brivivel.player.StreamPlayerHelper;
import com.brivivel.zoom.ZoomHelper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.time.LocalDateTime;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live streams: a session of the app's schedule that streams on the web, and is on now, opens its
 * player in place of the session's pre-session panel and becomes the app's live stream.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamJobTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static StandInApiServer server;

    /** The player and the Zoom helper live as long as the app: what a test started ends with it. */
    @After
    public void endStreams() {
        StreamPlayerHelper.INSTANCE.stop();
        if (ZoomHelper.INSTANCE.getStateChannel().getValue().isSDKInitialized()) {
            ZoomHelper.INSTANCE.leaveMeeting();
        }
    }

    @Test
    public void sessionOnNowOpensItsWebPlayer() throws Exception {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        FragmentActivity guide = startWithSession(now.minusDays(1), now.plusDays(1));
        FloatingWindowService floatingWindow = openPlayer(guide);

        Fragment player = guide.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(player instanceof WebInlinePlayerFragment);
        WebView webView = player.getView().findViewById(R.id.web_view_player);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, player.getView().findViewById(R.id.pre_session_controls).getVisibility());
        // It is the app's live stream now (the floating window's service shares the app's stage).
        LiveStreamInfo live = floatingWindow.liveStreamProvider.getLiveStreamState().getStreamInfo();
        assertTrue(live instanceof LiveStreamInfo.VirtualSession);
        assertEquals("keynote", ((LiveStreamInfo.VirtualSession) live).getSession().id());
    }

    @Test
    public void sessionNotStartedKeepsItsPlayerClosed() throws Exception {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        FragmentActivity guide = startWithSession(now.plusDays(1), now.plusDays(2));
        FloatingWindowService floatingWindow = openPlayer(guide);

        View player = guide.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        assertEquals(View.VISIBLE, player.findViewById(R.id.pre_session_controls).getVisibility());
        assertTrue(floatingWindow.liveStreamProvider.getLiveStreamState().getStreamInfo()
                instanceof LiveStreamInfo.None);
    }

    /**
     * A session streamed live by the app's own broadcast (M1, M2): on now, it joins by itself after
     * its countdown, asks the server for its stream and hands the stream's address to the player.
     */
    @Test
    public void liveSessionJoinsAndPlaysItsStream() throws Exception {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        ObjectNode appData = MAPPER.createObjectNode();
        appData.with("streams").with("keynote").put("status", "active")
                .put("hls", "http://127.0.0.1:9/live/keynote.m3u8");
        FragmentActivity guide = startWithSession(now.minusHours(1), now.plusHours(1), broadcast(), appData);
        openPlayer(guide);

        assertTrue(guide.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof HLSInlinePlayerFragment);
        String live = "http://127.0.0.1:9/live/keynote.m3u8";
        assertEquals(live, awaitPlayed(live));
        assertEquals("keynote", server.calls("broadcast.getAttendeeStream").get(0).params.path(0).asText());
    }

    /**
     * A session that has ended and shows its recording when it is ready (M2): the recording is
     * found and played.
     */
    @Test
    public void endedSessionPlaysItsRecording() throws Exception {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        ObjectNode video = broadcast();
        ((ObjectNode) video.get("settings")).put("showRecording", true).put("showRecordingAt", "on-ready");
        ObjectNode appData = MAPPER.createObjectNode();
        appData.with("recordings").with("keynote").put("hls", "http://127.0.0.1:9/vod/keynote.m3u8")
                .put("expiresAt", "2099-01-01T00:00:00.000Z");
        FragmentActivity guide = startWithSession(now.minusHours(3), now.minusHours(2), video, appData);
        openPlayer(guide);

        String recording = "http://127.0.0.1:9/vod/keynote.m3u8";
        assertEquals(recording, awaitPlayed(recording));
    }

    /**
     * A session held on Zoom (M4): the SDK starts with the server's token, the session joins by
     * itself after its countdown, the meeting's password is asked for and, the meeting being out of
     * reach, why it can't be joined shows.
     */
    @Test
    public void zoomSessionAsksForItsPasswordAndShowsWhyItCantJoin() throws Exception {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        ObjectNode video = MAPPER.createObjectNode().put("type", "zoom").put("id", "z1")
                .put("url", "https://zoom.example/j/123");
        video.with("settings").put("limitedPlaytime", true);
        ObjectNode appData = MAPPER.createObjectNode();
        appData.with("zoom").put("sdkKey", "standin-sdk-key");
        FragmentActivity guide = startWithSession(now.minusHours(1), now.plusHours(1), video, appData);
        openPlayer(guide);

        View player = guide.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        EditText password = player.findViewById(R.id.zoom_meeting_field_password);
        for (int i = 0; i < 15 && !password.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
        }
        assertTrue("the password is asked for", password.isShown());
        password.setText("secret");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();

        MaterialDialog failure = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(guide.getString(R.string.zoom_dialog_session_unavailable_title), failure.getTitleView().getText().toString());
        assertEquals(1, server.calls("settings.fetchZoomToken").size());
    }

    /** The address the player is given, once it is the one expected or 15 s have passed. */
    private static String awaitPlayed(String expected) throws InterruptedException {
        String played = null;
        for (int i = 0; i < 15 && !expected.equals(played); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
            StreamInfo playing = StreamPlayerHelper.INSTANCE.getStateChannel().getValue().getStreamInfo();
            played = playing == null ? null : playing.getUrl();
        }
        return played;
    }

    private static ObjectNode broadcast() {
        ObjectNode video = MAPPER.createObjectNode().put("type", "brivivel").put("id", "b1").put("url", "");
        video.with("settings").put("limitedPlaytime", true);
        return video;
    }

    /**
     * Shows the schedule's session in the guide's content as the session screen shows it, and
     * returns the floating window's service.
     */
    private static FloatingWindowService openPlayer(FragmentActivity guide) throws Exception {
        Session session = ConfigDetailsExtensionsKt.scheduleFeatures(
                ((BaseAppActivity) guide).appConfigsProvider.getAppStageConfig().data())
                .get(0).days().get(0).sessions().get(0);

        // The floating window's service binds as on a device: with its name and its own binder.
        Context app = RuntimeEnvironment.getApplication();
        FloatingWindowService floatingWindow = Robolectric.setupService(FloatingWindowService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, FloatingWindowService.class), floatingWindow.onBind(null));

        new InlineStreamHelper().showStream(R.id.content_frame, guide.getSupportFragmentManager(), session);
        settle();
        return floatingWindow;
    }

    /**
     * Serves the stand-in's data with a schedule of one session at the times, streamed on the web
     * only in its time, and follows the splash to the guide.
     */
    private static FragmentActivity startWithSession(LocalDateTime start, LocalDateTime end) throws Exception {
        ObjectNode web = MAPPER.createObjectNode().put("type", "youtube").put("id", "v1")
                .put("url", "https://video.example/live/keynote");
        web.with("settings").put("limitedPlaytime", true);
        return startWithSession(start, end, web, MAPPER.createObjectNode());
    }

    /**
     * The same with the session's video and more of the app's data (its "streams", "recordings").
     */
    private static FragmentActivity startWithSession(LocalDateTime start, LocalDateTime end, ObjectNode video,
                                                     ObjectNode appData) throws Exception {
        ObjectNode data;
        try (InputStream in = StandInApiServer.class.getResourceAsStream("data.json")) {
            data = (ObjectNode) MAPPER.readTree(in);
        }
        String appId = RuntimeEnvironment.getApplication().getString(R.string.builder_app_id);
        ObjectNode snapshot = data.with("apps").with(appId).with("snapshot");
        snapshot.put("hash", snapshot.path("hash").asInt() + 1);
        ObjectNode session = MAPPER.createObjectNode()
                .put("id", "keynote").put("title", "Keynote").put("type", "session")
                .put("startTime", start.toString()).put("endTime", end.toString());
        session.with("settings").put("featureId", "schedule");
        session.with("video").putArray("items").add(video);
        data.with("apps").with(appId).setAll(appData);
        ObjectNode day = MAPPER.createObjectNode().put("id", "day1").put("date", start.toLocalDate().toString());
        day.putArray("sessions").add(session);
        ObjectNode schedule = snapshot.with("data").withArray("features").addObject()
                .put("type", "schedule").put("id", "schedule").put("name", "Schedule");
        schedule.putArray("days").add(day);
        server = StandInApiServer.start(new ByteArrayInputStream(MAPPER.writeValueAsBytes(data)));

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = null;
        for (long deadline = System.currentTimeMillis() + 30_000;
             next == null && System.currentTimeMillis() < deadline; ) {
            android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
            if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) {
                ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
            settle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash routed nowhere", next);
        FragmentActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        settle();
        return guide;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
