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
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.floatingwindow.FloatingWindowService;
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerStateWatcher;
import com.brivivel.player.StreamInfo;
import com.brivivel.player.StreamPlayerHelper;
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
 * a session streamed on the web loads the web player's page with its video (M3); one streamed by the
 * app's own broadcast plays its stream (M2) and, when the user leaves the app, goes on in the
 * floating window with its ongoing notification (M6).
 */
@RunWith(RobolectricTestRunner.class)
public class StreamJobTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private StandInApiServer server;
    private FloatingWindowService floatingWindow;

    /** The player lives as long as the app: what a test started ends with it. */
    @After
    public void endStream() {
        StreamPlayerHelper.INSTANCE.stop();
    }

    @Test
    public void aWebSessionLoadsItsPlayerPageWithItsVideo() throws Exception {
        ObjectNode video = MAPPER.createObjectNode().put("type", "youtube").put("id", "v1")
                .put("url", "https://video.example/live/keynote");
        WebView player = openSession(video, MAPPER.createObjectNode()).get().findViewById(R.id.web_view_player);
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
        ActivityController<ModalEventActivity> session = openSession(video, appData);

        String played = null;
        for (int i = 0; i < 15 && !live.equals(played); i++) {
            settle(1);
            StreamInfo playing = StreamPlayerHelper.INSTANCE.getStateChannel().getValue().getStreamInfo();
            played = playing == null ? null : playing.getUrl();
        }
        assertEquals(live, played);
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

    /**
     * Serves the stand-in's data with a schedule of one session on now with the video, starts the
     * launcher, opens the schedule from the guide and taps the session, whose screen it returns.
     */
    private ActivityController<ModalEventActivity> openSession(ObjectNode video, ObjectNode appData) throws Exception {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC).withNano(0);
        ObjectNode data = StartRoutingTest.defaultData();
        StartRoutingTest.app(data).setAll(appData);
        ObjectNode schedule = StartRoutingTest.newSnapshot(data).putArray("features").addObject()
                .put("type", "schedule").put("id", "schedule").put("name", "Schedule");
        schedule.with("settings").put("timeZone", "UTC");
        ObjectNode session = schedule.withArray("days").addObject().put("id", "day1").put("date", now.toLocalDate().toString())
                .withArray("sessions").addObject().put("type", "session").put("id", "keynote").put("title", "Keynote")
                .put("startTime", now.minusHours(1).toString()).put("endTime", now.plusHours(1).toString());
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
