package com.brivivel.android.app.fragments.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.profile.LoginJobTest;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.EditProfileParams;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.squareup.picasso.PicassoProvider;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Change or remove the profile photo: a photo taken with the camera or picked from the gallery is
 * cropped, uploaded and saved as the badge's picture; a removed one is saved as none. The camera asks for its
 * permissions, and a denial opens the screen that explains them and asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoJobTest {

    @Test
    public void aPhotoIsTakenRemovedAndPickedFromTheGallery() throws Exception {
        // Android creates the manifest's providers when the process starts; Robolectric only when one is asked for
        Robolectric.setupContentProvider(PicassoProvider.class, "com.brivivel.android.app.com.squareup.picasso");
        StandInApiServer server = LoginJobTest.startWithAccount();
        assertTrue(LoginJobTest.finishes(LoginJobTest.logIn("secret1")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = openEditProfile();

        Intent cameraIntent = choose(screen, EditAvatarItem.Camera.INSTANCE);
        Activity camera = Robolectric.buildActivity(ModalActivity.class, cameraIntent).setup().get();
        LoginJobTest.idle();
        camera.findViewById(R.id.take_photo).performClick();
        cropAndUpload(server, screen, cameraIntent, result(camera), 1);
        String icon = save(server, screen, 1);
        assertTrue(icon, icon.endsWith(new ArrayList<>(server.photos.keySet()).get(0)));

        // removed: the menu offers Remove for a profile with a photo, and the badge is saved without one
        screen = openEditProfile();
        choose(screen, EditAvatarItem.Remove.INSTANCE);
        assertEquals("", save(server, screen, 2));

        // the gallery app hands back a picture of its own by its content address (after one that
        // answers OK with no picture, which changes nothing)
        screen = openEditProfile();
        shadowOf(screen).receiveResult(choose(screen, EditAvatarItem.Gallery.INSTANCE), Activity.RESULT_OK, null);
        Intent galleryIntent = choose(screen, EditAvatarItem.Gallery.INSTANCE);
        assertEquals(Intent.ACTION_GET_CONTENT, galleryIntent.getAction());
        Uri picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(bytes.toByteArray()));
        List<String> taken = new ArrayList<>(server.photos.keySet());
        cropAndUpload(server, screen, galleryIntent, new Intent().setData(picture), 2);
        List<String> picked = new ArrayList<>(server.photos.keySet());
        picked.removeAll(taken);
        icon = save(server, screen, 3);
        assertTrue(icon, icon.endsWith(picked.get(0)));
    }

    @Test
    public void theCameraExplainsThePermissionsItAsksFor() throws Exception {
        LoginJobTest.startWithAccount();
        assertTrue(LoginJobTest.finishes(LoginJobTest.logIn("secret1")));
        Activity screen = openEditProfile();
        ActivityController<ModalActivity> camera = Robolectric.buildActivity(ModalActivity.class,
                choose(screen, EditAvatarItem.Camera.INSTANCE)).setup();
        // the system's permission dialog is denied
        answerPermissions(PackageManager.PERMISSION_DENIED);
        Intent explain = null;
        for (int i = 0; i < 100 && explain == null; i++) {
            LoginJobTest.idle();
            explain = shadowOf(camera.get()).getNextStartedActivity();
        }
        Activity prompt = Robolectric.buildActivity(ModalActivity.class, explain).setup().get();
        assertTrue(StartRoutingTest.visibleText(prompt).contains("MaterialButton: " + prompt.getString(R.string.enable_camera)));
        prompt.findViewById(R.id.action_button).performClick();
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        shadowOf(camera.get()).receiveResult(explain, Activity.RESULT_OK, result(prompt));
        camera.pause().resume();
        LoginJobTest.idle();
        camera.get().findViewById(R.id.take_photo).performClick();
        assertTrue(result(camera.get()).getData() != null);
    }

    /** The permission request that the Dexter library's activity makes gets the system's answer. */
    private static void answerPermissions(int answer) throws Exception {
        Intent request = null;
        for (int i = 0; i < 100 && request == null; i++) {
            LoginJobTest.idle();
            request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // the app declares the library's activity, which a device would otherwise refuse to start
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(request, 0));
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        int[] answers = new int[asked.requestedPermissions.length];
        Arrays.fill(answers, answer);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        LoginJobTest.idle();
    }

    /** Hands the picked photo back to the screen, crops it and waits for the upload. */
    private static void cropAndUpload(StandInApiServer server, Activity screen, Intent pick, Intent photo, int photos)
            throws Exception {
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, photo);
        Intent cropIntent = nextStarted(screen);
        Activity crop = Robolectric.buildActivity(ModalActivity.class, cropIntent).setup().get();
        // the photo is copied into the app's files first; the bar that holds OK is hidden until then
        View bottomBar = crop.findViewById(R.id.bottom_bar);
        for (int i = 0; i < 100 && (i < 20 || bottomBar.getVisibility() != View.VISIBLE); i++) {
            LoginJobTest.idle();
        }
        crop.findViewById(R.id.attach_button).performClick();
        shadowOf(screen).receiveResult(cropIntent, Activity.RESULT_OK, result(crop));
        for (int i = 0; i < 100 && server.photos.size() < photos; i++) {
            LoginJobTest.idle();
        }
        assertEquals(photos, server.photos.size());
    }

    private static Activity openEditProfile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(ModalActivity.class, ModalActivity.intent(context,
                context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(EditProfileParams.edit(), EditProfileFragment.class))).setup().get();
        FloatLabelEditText firstName = screen.findViewById(R.id.first_name_edit_text);
        for (int i = 0; i < 100 && firstName.getText().length() == 0; i++) {
            LoginJobTest.idle();
        }
        return screen;
    }

    /** Taps the photo and picks the item that the menu offers; answers what that started. */
    private static Intent choose(Activity screen, EditAvatarItem item) throws Exception {
        screen.findViewById(R.id.avatar).performClick();
        LoginJobTest.idle();
        EditAvatarBottomSheet menu = EditAvatarBottomSheet.find(((FragmentActivity) screen).getSupportFragmentManager());
        assertTrue(menu.getArguments().getParcelableArrayList("menu_items").contains(item));
        menu.onItemClick(item);
        return nextStarted(screen);
    }

    /** Saves the profile and answers the picture that the badge was saved with. */
    private static String save(StandInApiServer server, Activity screen, int saves) throws Exception {
        screen.findViewById(R.id.save).performClick();
        List<StandInApiServer.Call> calls = server.calls("profile.save");
        for (int i = 0; i < 100 && calls.size() < saves; i++) {
            LoginJobTest.idle();
            calls = server.calls("profile.save");
        }
        assertEquals(saves, calls.size());
        return calls.get(saves - 1).params.path(0).path("icon").asText();
    }

    private static Intent result(Activity screen) throws InterruptedException {
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            LoginJobTest.idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    private static Intent nextStarted(Activity from) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            LoginJobTest.idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }
}
