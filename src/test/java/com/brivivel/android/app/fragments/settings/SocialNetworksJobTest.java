package com.brivivel.android.app.fragments.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.profile.LoginJobTest;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.EditProfileParams;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Connect and disconnect a social network from one's profile: LinkedIn's sign-in opens,
 * and the address it calls back with (handed in here, as its sign-in server would) connects the
 * account; the network's row then offers to disconnect it, which it does. Facebook's login opens
 * through the Facebook SDK, whose login screen's result and Graph API answer are handed in as
 * Facebook's servers would give them.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialNetworksJobTest {

    @Test
    public void linkedInConnectsAndDisconnects() throws Exception {
        // Turns on linkedinSharing in the app's settings and gives the server a LinkedIn entry:
        // the sign-in address, and one account filed under code-7, the code the callback below
        // carries, with userId li-7 and firstName Ann.
        StandInApiServer server = LoginJobTest.startWithAccount(account -> { }, app -> {
            ((ObjectNode) app.path("settings")).put("linkedinSharing", true);
            app.putObject("socialNetworks").putObject("linkedin").put("authUrl", "https://linkedin.example/sign-in")
                    .putObject("accounts").putObject("code-7").put("userId", "li-7").put("firstName", "Ann");
        });
        assertTrue(LoginJobTest.finishes(LoginJobTest.logIn("secret1")));
        Context context = RuntimeEnvironment.getApplication();
        // The profile editor runs inside a ModalActivity built from the app id resource; its
        // result-started activities are recorded by Robolectric rather than launched.
        Activity screen = Robolectric.buildActivity(ModalActivity.class, ModalActivity.intent(context,
                context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(EditProfileParams.edit(), EditProfileFragment.class))).setup().get();

        row(screen, "Connect with LinkedIn").performClick();
        // Idles up to 100 rounds until the click has started an activity for its result; peek
        // leaves it queued so the next line can take it.
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivityForResult() == null; i++) {
            LoginJobTest.idle();
        }
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The recorded intent is built into a real ModalActivity, standing in for the system
        // launching the connect screen.
        Activity connect = Robolectric.buildActivity(ModalActivity.class, request).setup().get();
        WebView page = connect.findViewById(R.id.web_view);
        // A fixed 20 idle rounds give the screen time to load its sign-in address into the web
        // view before the check.
        for (int i = 0; i < 20; i++) {
            LoginJobTest.idle();
        }
        assertEquals("https://linkedin.example/sign-in", shadowOf(page).getLastLoadedUrl());
        // Hands the page's WebViewClient a main-frame GET to the callback address, as the sign-in
        // server's redirect would; its code=code-7 makes the server return the Ann account.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback("https://callback.example/?code=code-7"));
        // Idles up to 100 rounds until handling the callback finishes the connect screen.
        for (int i = 0; i < 100 && !connect.isFinishing(); i++) {
            LoginJobTest.idle();
        }
        assertTrue(connect.isFinishing());
        // Delivers the connect screen's result code and intent to the profile screen, as the
        // system would once it finished.
        shadowOf(screen).receiveResult(request, shadowOf(connect).getResultCode(), shadowOf(connect).getResultIntent());

        // The row is labelled by network and first name, so finding "LinkedIn: Ann" shows the
        // account was connected; clicking it opens the row's popup menu.
        row(screen, "LinkedIn: Ann").performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Runs the menu's first item, which the test expects to disconnect the network.
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0);
        // Used as a wait: returns only once the connect row is back, and throws AssertionError
        // after 100 idle rounds otherwise.
        row(screen, "Connect with LinkedIn");
        // The first profile.disconnect call must carry the LinkedIn user id li-7 as its second
        // parameter.
        assertEquals("li-7", server.calls("profile.disconnect").get(0).params.path(1).asText());
    }

    @Test
    public void facebookConnectsAndDisconnects() throws Exception {
        StandInApiServer server = LoginJobTest.startWithAccount();
        assertTrue(LoginJobTest.finishes(LoginJobTest.logIn("secret1")));
        // Facebook's Graph API answers the signed-in user's profile (the SDK's /me request)
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            // Only https requests for a path ending in /me on graph.facebook.com are answered;
            // every other https address fails with an IOException, and other protocols get null
            // from the factory so Java keeps its default handler.
            @Override protected URLConnection openConnection(URL url) throws IOException {
                if (!url.getHost().equals("graph.facebook.com") || !url.getPath().endsWith("/me")) {
                    throw new IOException("no network: " + url);
                }
                // A connection that does nothing on connect or disconnect, always reports 200, and
                // reads back a fixed profile: id fb-7, Ann Lee, with a link.
                return new HttpURLConnection(url) {
                    @Override public void connect() {
                    }

                    @Override public void disconnect() {
                    }

                    @Override public boolean usingProxy() {
                        return false;
                    }

                    @Override public int getResponseCode() {
                        return 200;
                    }

                    @Override public InputStream getInputStream() {
                        return new ByteArrayInputStream(("{\"id\":\"fb-7\",\"first_name\":\"Ann\",\"last_name\":\"Lee\","
                                + "\"link\":\"https://facebook.example/ann\"}").getBytes(StandardCharsets.UTF_8));
                    }
                };
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(ModalActivity.class, ModalActivity.intent(context,
                context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(EditProfileParams.edit(), EditProfileFragment.class))).setup().get();

        row(screen, "Connect with Facebook").performClick();
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivityForResult() == null; i++) {
            LoginJobTest.idle();
        }
        Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The click must open the Facebook SDK's own login screen.
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        // the login screen's result: a token for the permissions that the request asked for
        Parcelable request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // A token for user fb-7 granting only user_link, issued for the SDK's configured
        // application id with WEB_VIEW as its source.
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-7",
                Collections.singletonList("user_link"), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        // The SDK's token result is built by reflection, through the nested LoginClient$Result
        // class reached by name. The call takes the original request parcel and the token.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult",
                request.getClass(), AccessToken.class);
        // Makes the method callable whatever its declared access.
        tokenResult.setAccessible(true);
        // Returns RESULT_OK with the result under the extra key that the login fragment uses, as
        // FacebookActivity would hand it back.
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, new Intent()
                .putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));

        // "Ann Lee" comes from the first_name and last_name that the stubbed /me answer gave, so
        // this row shows the connect completed.
        row(screen, "Facebook: Ann Lee").performClick();
        // The first profile.connect call must carry the Facebook id fb-7 as its second parameter.
        assertEquals("fb-7", server.calls("profile.connect").get(0).params.path(1).asText());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0);
        row(screen, "Connect with Facebook");
        assertEquals("fb-7", server.calls("profile.disconnect").get(0).params.path(1).asText());
        // After disconnecting, the SDK must hold no current access token.
        assertEquals(null, AccessToken.getCurrentAccessToken());
    }

    /** Waits for the row of the given text in the profile's networks. */
    private static View row(Activity screen, String text) throws InterruptedException {
        // The networks list is looked up once; the same ViewGroup is rescanned on each round, so
        // rows added later are still seen.
        ViewGroup rows = screen.findViewById(R.id.social_networks);
        // Up to 100 rounds, each scanning every child and then idling once, so a row that appears
        // after a reload is still found.
        for (int i = 0; i < 100; i++) {
            for (int j = 0; j < rows.getChildCount(); j++) {
                if (text.contentEquals(((TextView) rows.getChildAt(j)).getText())) {
                    return rows.getChildAt(j);
                }
            }
            LoginJobTest.idle();
        }
        // On failure the message lists every row's text, each followed by "; ", so the assertion
        // shows what the screen held instead.
        StringBuilder shown = new StringBuilder();
        for (int j = 0; j < rows.getChildCount(); j++) {
            shown.append(((TextView) rows.getChildAt(j)).getText()).append("; ");
        }
        throw new AssertionError("no row " + text + " among " + shown);
    }

    /**
     * A minimal request for shouldOverrideUrlLoading: a main-frame, user-gestured, non-redirect
     * GET to the given address, with no headers.
     */
    private static WebResourceRequest callback(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override public boolean isForMainFrame() {
                return true;
            }

            @Override public boolean isRedirect() {
                return false;
            }

            @Override public boolean hasGesture() {
                return true;
            }

            @Override public String getMethod() {
                return "GET";
            }

            @Override public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
