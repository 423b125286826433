package com.brivivel.android.app.stream;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.SplashActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.data.tornezo.meta.LiveStreamInfo;
import com.brivivel.android.app.floatingwindow.FloatingWindowService;
import com.brivivel.android.app.fragments.schedule.stream.InlineStreamHelper;
import com.brivivel.android.app.fragments.schedule.stream.WebInlinePlayerFragment;
import com.brivivel.android.app.model.config.ConfigDetailsExtensionsKt;
import com.brivivel.android.app.model.features.items.Session;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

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
        session.with("video").putArray("items").addObject().put("type", "youtube").put("id", "v1")
                .put("url", "https://video.example/live/keynote")
                .with("settings").put("limitedPlaytime", true);
        ObjectNode day = MAPPER.createObjectNode().put("id", "day1").put("date", start.toLocalDate().toString());
        day.putArray("sessions").add(session);
        ObjectNode schedule = snapshot.with("data").withArray("features").addObject()
                .put("type", "schedule").put("id", "schedule").put("name", "Schedule");
        schedule.putArray("days").add(day);
        StandInApiServer.start(new ByteArrayInputStream(MAPPER.writeValueAsBytes(data)));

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
