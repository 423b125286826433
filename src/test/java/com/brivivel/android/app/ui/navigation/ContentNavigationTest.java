package com.brivivel.android.app.ui.navigation;

import android.content.Intent;
import android.os.Bundle;

import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.ui.navigation.params.BaseFragmentParams;
import com.brivivel.android.app.ui.navigation.params.Empty;
import com.brivivel.android.app.ui.navigation.params.PermissionsParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import app.navigation.switcher.ContentSwitcher2;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every ContentTypes value goes through the activity's content switcher, as the screens call it:
 * the dispatcher turns it into the screen class that the value names, and the screen into the host
 * activity that its startInFullscreenMode/startInModalMode pick. A value whose screen is not in the
 * build yet is refused by the dispatcher, naming the value.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentNavigationTest {

    /** A screen with the defaults: it opens in the event's modal activity. */
    public static class PlainFragment extends BaseAppFragment {
        @Override
        public boolean shouldTrackScreen() {
            return false;
        }
    }

    private static final Class<?> FULL = FullScreenActivity.class;
    private static final Class<?> MODAL = ModalActivity.class;
    private static final Class<?> EVENT = ModalEventActivity.class;
    /** The screen's own overrides are not in the first commit (its class or a base class is missing). */
    private static final Class<?> UNKNOWN = null;
    /** Picked by a switcher from the params: the value maps to the switcher. */
    private static final Class<?> SWITCHER = Void.class;

    /** Host activity per value, as the screens' own code picks it. */
    private static final Map<String, Class<?>> HOSTS = new HashMap<>();

    static {
        for (String name : new String[]{"ABOUT_SECTION", "CONVERSATION", "FIND_EVENT", "FRAGMENT",
                "RESET_PASSWORD", "SELECT_PARTICIPANTS"}) {
            HOSTS.put(name, SWITCHER);
        }
        for (String name : new String[]{"EXPLAIN_PERMISSIONS", "HLS_PLAYER", "IMAGE_CROP", "IMAGE_PREVIEW",
                "WEB_PLAYER", "ZOOM_MEETING"}) {
            HOSTS.put(name, FULL);
        }
        for (String name : new String[]{"ACTIVITY_STREAM_CREATE_POST", "ACTIVITY_STREAM_EDIT_POST",
                "ACTIVITY_STREAM_POST", "APP_SETTINGS", "ATTENDEE_FILTER", "CAMERA", "CONVERSATIONS",
                "CREATE_CONVERSATION", "GROUP_CHAT_DETAILS", "INTERACTIVE_MAP", "LOGIN",
                "MANAGE_CHAT_PARTICIPANTS", "MEET_NOW_MEMBERS", "MEET_NOW_PRE_MEETING", "NOTIFICATIONS",
                "RATE_OR_REVIEW", "SESSION_ACTIVITY_STREAM", "SHOW_CHAT_PARTICIPANTS", "SIGN_UP",
                "SOCIAL_CONNECT"}) {
            HOSTS.put(name, MODAL);
        }
        for (String name : new String[]{"ATTENDEE", "ATTENDEE_FILTERED_LIST", "ATTENDEE_QR_CODES",
                "EVENTS_LIST", "EXHIBITOR", "NEWS_FEED", "REGISTRATION_COMPLETED", "SPONSOR",
                "SPONSORED_POSTS", "TICKET_SESSION_REGISTRATION", "VIDEO_GALLERY"}) {
            HOSTS.put(name, EVENT);
        }
        for (String name : new String[]{"ADD_EMAIL", "BADGE", "CHANGE_EMAIL", "EDIT_PROFILE", "EVENTS_SEARCH",
                "EVENT_CARD", "FULLSCREEN_PHOTO_GALLERY", "PHOTO_GALLERY", "PLACE", "POST_LIKES", "POWERED_BY",
                "RECOMMENDED_SESSION", "SESSION", "SPEAKER"}) {
            HOSTS.put(name, UNKNOWN);
        }
    }

    /** Params for the values whose screens read them while opening; the others get none. */
    private static ContentParams paramsFor(String name) {
        switch (name) {
            case "EXPLAIN_PERMISSIONS":
                return PermissionsParams.forQRScanner(false);
            case "FRAGMENT":
                return BaseFragmentParams.create(new PlainFragment());
            default:
                return Empty.create();
        }
    }

    /** The app's stage loads its configuration from the stand-in API server on this machine. */
    @Before
    public void serveTheApi() throws Exception {
        StandInApiServer.startWithDefaultData();
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void eachContentTypeOpensItsScreenInItsHostActivity() throws Exception {
        final Intent hostIntent = new Intent();
        BaseAppActivity.putArgs(hostIntent, "conftgv0vh", null);
        hostIntent.putExtra("fragmentName", PlainFragment.class.getName()).putExtra("fragmentArgs", new Bundle());
        final BaseAppActivity activity =
                Robolectric.buildActivity(ModalEventActivity.class, hostIntent).setup().get();

        int opened = 0;
        for (Field field : ContentTypes.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != ContentType.class) {
                continue;
            }
            final ContentType type = (ContentType) field.get(null);
            final String name = field.getName();
            assertEquals(name, type.name);
            assertTrue(name + " has a row", HOSTS.containsKey(name));
            final Class<?> host = HOSTS.get(name);

            Class<?> screen;
            try {
                screen = Class.forName(type.screenClassName);
            } catch (ClassNotFoundException e) {
                screen = null;
            }
            if (screen == null) {
                // A screen that is not in the build opens nothing, and ends nothing.
                activity.contentSwitcher().switchContent(type, paramsFor(name));
                assertEquals(name + " opened nothing", null, shadowOf(activity).getNextStartedActivity());
                continue;
            }

            if (host == SWITCHER) {
                assertTrue(name + " names a switcher", ContentSwitcher2.class.isAssignableFrom(screen));
                assertEquals(screen, activity.contentDispatcher().switcher(type).getClass());
                if (!name.equals("FRAGMENT")) {
                    continue;
                }
            }

            activity.contentSwitcher().switchContent(type, paramsFor(name));
            final Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(name + " started its host", started);
            final String shown = started.getStringExtra("fragmentName");
            if (host == SWITCHER) {
                // the fragment that the params hold, in the host that it picks
                assertEquals(PlainFragment.class.getName(), shown);
                assertEquals(EVENT.getName(), started.getComponent().getClassName());
            } else {
                assertEquals(name, type.screenClassName, shown);
                if (host != UNKNOWN) {
                    assertEquals(name, host.getName(), started.getComponent().getClassName());
                }
            }
            opened++;
        }
        // at least the permission prompt and a wrapped fragment open
        assertTrue(opened >= 2);
    }
}
