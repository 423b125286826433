package com.brivivel.android.app.stream;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.floatingwindow.FloatingWindowService;
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerStateWatcher;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live streams of a session on now, from the launcher through the schedule to the session's screen:
 * a session streamed on the web loads the web player's page with its video; one streamed by the
 * app's own broadcast plays its stream and, when the user leaves the app, goes on in the
 * floating window with its ongoing notification. One not started keeps its player closed, an
 * ended one plays its recording, and one held on Zoom asks for its password and shows why it can't
 * join.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamJobTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private StandInApiServer server;
    private FloatingWindowService floatingWindow;

    /** The player and the Zoom helper live as long as the app: what a test started ends with it. */
    @After
    public void endStream() {
        StreamPlayerHelper.INSTANCE.stop();
        if (ZoomHelper.INSTANCE.getStateChannel().getValue().isSDKInitialized()) {
            ZoomHelper.INSTANCE.leaveMeeting();
        }
    }

    @Test
    public void aWebSessionLoadsItsPlayerPageWithItsVideo() throws Exception {
        ObjectNode video = MAPPER.createObjectNode().put("type", "youtube").put("id", "v1")
                .put("url", "https://video.example/live/keynote");
        WebView player = openSession(video, MAPPER.createObjectNode(), -1).get().findViewById(R.id.web_view_player);
        assertTrue(player.isShown());

        // The view holds no page yet, so the app's check of its player answers "not found" (the
        // WebView runs no script here: the test answers as its engine would).
        WebPlayerStateWatcher page = (WebPlayerStateWatcher) shadowOf(player).getJavascriptInterface("PlayerStateManager");
        page.onPlayerNotFound();
        settle(3);

        String html = shadowOf(player).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("var videoId = 'v1';") && html.contains("https://www.youtube.com/iframe_api"));
        assertTrue(html.contains("function applyState(json)") && !html.contains("##"));
        // Once the page's player is ready, the app hands it the stream's state: playing.
        page.onInitialized("youtube", "v1");
        settle(2);
        assertTrue(player.getUrl(), player.getUrl().startsWith("javascript:applyState('{\"playing\":true"));
    }

    @Test
    public void aBroadcastSessionPlaysItsStreamAndFloatsWhenTheAppIsLeft() throws Exception {
        ObjectNode video = MAPPER.createObjectNode().put("type", "brivivel").put("id", "b1").put("url", "");
        ObjectNode appData = MAPPER.createObjectNode();
        String live = "http://127.0.0.1:9/live/keynote.m3u8";
        appData.with("streams").with("keynote").put("status", "active").put("hls", live);
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<ModalEventActivity> session = openSession(video, appData, -1);

        assertEquals(live, awaitPlayed(live));
        assertEquals("keynote", server.calls("broadcast.getAttendeeStream").get(0).params.path(0).asText());

        // the user leaves the app
        session.pause().stop();
        for (int i = 0; i < 15 && shadowOf(floatingWindow).getLastForegroundNotification() == null; i++) {
            settle(1);
        }
        WindowManager windows = (WindowManager) floatingWindow.getSystemService(Context.WINDOW_SERVICE);
        View shown = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            shown = shown != null ? shown : view.findViewById(R.id.hls_player_floating_view);
        }
        assertNotNull("no floating window", shown);
        assertTrue(shown.isShown());
        Notification ongoing = shadowOf(floatingWindow).getLastForegroundNotification();
        assertNotNull("no ongoing notification", ongoing);
        assertEquals(floatingWindow.getString(R.string.started, "Keynote"), shadowOf(ongoing).getContentText());
    }

    @Test
    public void aSessionNotStartedKeepsItsPlayerClosed() throws Exception {
        ObjectNode video = MAPPER.createObjectNode().put("type", "youtube").put("id", "v1").put("url", "");
        Activity session = openSession(video, MAPPER.createObjectNode(), 1).get();
        assertTrue(session.findViewById(R.id.pre_session_controls).isShown());
        assertTrue(!session.findViewById(R.id.web_view_player).isShown());
    }

    @Test
    public void anEndedSessionPlaysItsRecording() throws Exception {
        ObjectNode video = MAPPER.createObjectNode().put("type", "brivivel").put("id", "b1").put("url", "");
        video.with("settings").put("showRecording", true).put("showRecordingAt", "on-ready");
        ObjectNode appData = MAPPER.createObjectNode();
        String recording = "http://127.0.0.1:9/vod/keynote.m3u8";
        appData.with("recordings").with("keynote").put("hls", recording).put("expiresAt", "2099-01-01T00:00:00.000Z");
        openSession(video, appData, -3);

        assertEquals(recording, awaitPlayed(recording));
        assertEquals("keynote", server.calls("vod.fetchScheduleSessionRecording").get(0).params.path(0).asText());
    }

    @Test
    public void aZoomSessionAsksForItsPasswordAndShowsWhyItCantJoin() throws Exception {
        ObjectNode video = MAPPER.createObjectNode().put("type", "zoom").put("id", "z1").put("url", "https://zoom.example/j/123");
        ObjectNode appData = MAPPER.createObjectNode();
        appData.with("zoom").put("sdkKey", "standin-sdk-key");
        Activity session = openSession(video, appData, -1).get();

        // The session joins by itself after its countdown; the link holds no password.
        EditText password = session.findViewById(R.id.zoom_meeting_field_password);
        for (int i = 0; i < 15 && !password.isShown(); i++) {
            settle(1);
        }
        assertTrue("the password is not asked for", password.isShown());
        password.setText("secret");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(1);
        MaterialDialog failure = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(session.getString(R.string.zoom_dialog_session_unavailable_title), failure.getTitleView().getText().toString());
        assertEquals(1, server.calls("settings.fetchZoomToken").size());
    }

    /** The address the player is given, once it is the one expected or 15 s have passed. */
    private static String awaitPlayed(String expected) throws InterruptedException {
        String played = null;
        for (int i = 0; i < 15 && !expected.equals(played); i++) {
            settle(1);
            StreamInfo playing = StreamPlayerHelper.INSTANCE.getStateChannel().getValue().getStreamInfo();
            played = playing == null ? null : playing.getUrl();
        }
        return played;
    }

    /**
     * Serves the stand-in's data with a schedule of one two-hour session, starting the hours from
     * now, with the video, starts the
     * launcher, opens the schedule from the guide and taps the session, whose screen it returns.
     */
    private ActivityController<ModalEventActivity> openSession(ObjectNode video, ObjectNode appData, int startHours)
            throws Exception {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC).withNano(0);
        ObjectNode data = StartRoutingTest.defaultData();
        StartRoutingTest.app(data).setAll(appData);
        ObjectNode schedule = StartRoutingTest.newSnapshot(data).putArray("features").addObject()
                .put("type", "schedule").put("id", "schedule").put("name", "Schedule");
        schedule.with("settings").put("timeZone", "UTC");
        ObjectNode session = schedule.withArray("days").addObject().put("id", "day1").put("date", now.toLocalDate().toString())
                .withArray("sessions").addObject().put("type", "session").put("id", "keynote").put("title", "Keynote")
                .put("startTime", now.plusHours(startHours).toString()).put("endTime", now.plusHours(startHours + 2).toString());
        session.with("settings").put("featureId", "schedule");
        video.with("settings").put("limitedPlaytime", true);
        session.with("video").withArray("items").add(video);
        server = StandInApiServer.start(new ByteArrayInputStream(MAPPER.writeValueAsBytes(data)));

        Activity dashboard = StartRoutingTest.show(StartRoutingTest.route(data));
        // The system hosts the floating window's service, which the stream's screen starts and binds.
        Context app = RuntimeEnvironment.getApplication();
        floatingWindow = Robolectric.setupService(FloatingWindowService.class);
        shadowOf((Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FloatingWindowService.class), floatingWindow.onBind(null));

        ((GridView) dashboard.findViewById(R.id.features_grid)).performItemClick(null, 0, 0);
        View row = null;
        for (int i = 0; i < 20 && row == null; i++) {
            settle(1);
            row = rowShowing(dashboard.getWindow().getDecorView(), "Keynote");
        }
        assertNotNull("the schedule does not list the session", row);
        row.performClick();
        ActivityController<ModalEventActivity> screen = Robolectric.buildActivity(ModalEventActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup();
        settle(5);
        return screen;
    }

    /** The list row that shows the text, or null. */
    private static View rowShowing(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            while (view != null && !(view.getParent() instanceof RecyclerView)) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
