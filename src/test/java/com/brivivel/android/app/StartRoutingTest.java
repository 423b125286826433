package com.brivivel.android.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.brivivel.android.app.activities.AccessCodeActivity;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.SingleActivity;
import com.brivivel.android.app.activities.SplashActivity;
import com.brivivel.android.app.fragments.slidingmenu.NavigationFragment;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher activity of the manifest, run against the stand-in API server, routes to
 * the screen that the server's data asks for. {@link #guideAppOpensGuide} is also the README's
 * start command: it leaves the text of the screen it reaches in the file named by the system
 * property start.screen (target/start-screen.txt by default), and takes its data file from
 * start.data when that is set. The other routes are variants of the stand-in's data: a new
 * configuration snapshot (the app holds the bundled one, whose hash the default data carries),
 * other hub settings, an access code.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Test
    public void guideAppOpensGuide() throws Exception {
        String dataFile = System.getProperty("start.data");
        Activity screen = show(route(dataFile == null ? defaultData() : readData(new File(dataFile))));
        Files.write(new File(System.getProperty("start.screen", "../target/start-screen.txt")).toPath(),
                visibleText(screen), StandardCharsets.UTF_8);
        if (dataFile == null) {
            assertEquals(GuideActivity.class, screen.getClass());
        }
    }

    @Test
    public void socialAppOpensMain() throws Exception {
        ObjectNode data = defaultData();
        newSnapshot(data).put("social", true);
        Activity main = show(route(data));
        assertEquals(MainActivity.class, main.getClass());
        // Its drawer holds the navigation menu, with the app's features in it.
        Fragment drawer = ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        assertTrue(drawer instanceof NavigationFragment);
        RecyclerView menu = drawer.getView().findViewById(R.id.navigation_view);
        assertTrue(menu.getAdapter().getItemCount() > 1);
    }

    @Test
    public void accessCodeAppOpensAccessCodeScreen() throws Exception {
        ObjectNode data = defaultData();
        app(data).put("accessCode", "open-sesame");
        app(data).with("settings").put("accessCode", true);
        assertEquals(AccessCodeActivity.class, show(route(data)).getClass());
    }

    @Test
    public void forcedLoginOpensSignup() throws Exception {
        ObjectNode data = defaultData();
        newSnapshot(data).put("social", true);
        app(data).with("settings").put("forceLogin", true);
        Activity signup = show(route(data));
        assertEquals(SingleActivity.class, signup.getClass());
        assertNotNull("no signup form", signup.findViewById(R.id.sign_up_button));
    }

    public static ObjectNode app(ObjectNode data) {
        return data.with("apps").with(RuntimeEnvironment.getApplication().getString(R.string.builder_app_id));
    }

    /**
     * The app's configuration in a snapshot newer than the one the app holds.
     */
    public static ObjectNode newSnapshot(ObjectNode data) {
        ObjectNode snapshot = app(data).with("snapshot");
        snapshot.put("hash", snapshot.path("hash").asInt() + 1);
        return snapshot.with("data");
    }

    public static ObjectNode defaultData() throws IOException {
        try (InputStream in = StandInApiServer.class.getResourceAsStream("data.json")) {
            return (ObjectNode) MAPPER.readTree(in);
        }
    }

    private static ObjectNode readData(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return (ObjectNode) MAPPER.readTree(in);
        }
    }

    /**
     * Serves the data, starts the manifest's launcher activity and returns the intent of the screen
     * that it routes to.
     */
    public static Intent route(ObjectNode data) throws Exception {
        StandInApiServer.start(new ByteArrayInputStream(MAPPER.writeValueAsBytes(data)));

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity", launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Intent next = null;
        long deadline = System.currentTimeMillis() + 30_000;
        while (next == null && System.currentTimeMillis() < deadline) {
            dismissPlayServicesDialog();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash routed nowhere", next);
        return next;
    }

    /**
     * Starts the screen that the intent names and lets it settle.
     */
    public static Activity show(Intent next) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screenClass =
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return settle(Robolectric.buildActivity(screenClass, next).setup().get());
    }

    /**
     * Lets the screen settle (after a tap that changes it in place) and returns it.
     */
    public static <A extends Activity> A settle(A screen) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return screen;
    }

    /**
     * Without Google Play services the splash asks whether to go on; the run answers cancel, which
     * goes on with the start.
     */
    public static void dismissPlayServicesDialog() {
        android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        } else if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
    }

    /** The activity's name, then the text of each view that is shown, one a line. */
    public static List<String> visibleText(Activity activity) {
        List<String> lines = new ArrayList<>();
        lines.add(activity.getClass().getSimpleName());
        collectText(activity.getWindow().getDecorView(), lines);
        return lines;
    }

    private static void collectText(View view, List<String> lines) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), lines);
            }
        }
    }
}
