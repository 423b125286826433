package com.brivivel.android.app.fragments.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.profile.LoginJobTest;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.EditProfileParams;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.brivivel.android.app.widget.FloatLabelEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Change the profile photo (job C2): a photo taken with the camera is cropped, uploaded and saved
 * as the badge's picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoJobTest {

    @Test
    public void aPhotoFromTheCameraIsCroppedUploadedAndSaved() throws Exception {
        StandInApiServer server = LoginJobTest.startWithAccount();
        assertTrue(LoginJobTest.finishes(LoginJobTest.logIn("secret1")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = openEditProfile();

        Intent cameraIntent = choose(screen, EditAvatarItem.Camera.INSTANCE);
        Activity camera = Robolectric.buildActivity(ModalActivity.class, cameraIntent).setup().get();
        LoginJobTest.idle();
        camera.findViewById(R.id.take_photo).performClick();
        Intent photo = result(camera);
        shadowOf(screen).receiveResult(cameraIntent, Activity.RESULT_OK, photo);

        Intent cropIntent = nextStarted(screen);
        Activity crop = Robolectric.buildActivity(ModalActivity.class, cropIntent).setup().get();
        for (int i = 0; i < 20; i++) {
            LoginJobTest.idle();
        }
        crop.findViewById(R.id.attach_button).performClick();
        shadowOf(screen).receiveResult(cropIntent, Activity.RESULT_OK, result(crop));
        for (int i = 0; i < 100 && server.photos.isEmpty(); i++) {
            LoginJobTest.idle();
        }
        assertEquals(1, server.photos.size());

        String icon = save(server, screen, 1);
        assertTrue(icon, icon.endsWith(new ArrayList<>(server.photos.keySet()).get(0)));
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

    /** Taps the photo and picks the item in the menu that opens; answers what that started. */
    private static Intent choose(Activity screen, EditAvatarItem item) throws Exception {
        screen.findViewById(R.id.avatar).performClick();
        LoginJobTest.idle();
        EditAvatarBottomSheet.find(((FragmentActivity) screen).getSupportFragmentManager()).onItemClick(item);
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
