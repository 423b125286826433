/*
 * Syncs the app settings screen with a loaded profile. It first sets the private-messages switch
 * from the provider's current flag. It then picks the email and password controls from the
 * profile's social map and its precreated flag.
 */
package app.adapters.editavatar;

import android.text.TextUtils;
import android.view.View;

import com.brivivel.android.app.fragments.settings.AppSettingsFragment;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

public final class AppProfileLoadedAction implements Action1 {
    public final AppSettingsFragment fragment;

    public AppProfileLoadedAction(AppSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        // The emitted value is cast to Profile, so the stream must deliver Profile objects or this
        // throws ClassCastException.
        final Profile profile = (Profile) obj;
        fragment.privateMessagesSwitch.setChecked(fragment.userProfileProvider.isMessagingEnabled());
        // An empty or missing "brivivel" social entry shows the add-email prompt and hides
        // password change; the early return skips the change-email setup below.
        if (TextUtils.isEmpty((CharSequence) profile.social().get("brivivel"))) {
            fragment.changeEmail.setText(R.string.add_email);
            fragment.changeEmail.setVisibility(View.VISIBLE);
            fragment.changePassword.setVisibility(View.GONE);
            return;
        }
        fragment.changeEmail.setText(R.string.change_email);
        // When the social entry is present, a precreated profile hides the change-email control
        // while password change stays visible.
        fragment.changeEmail.setVisibility(profile.isPrecreated() ? View.GONE : View.VISIBLE);
        fragment.changePassword.setVisibility(View.VISIBLE);
    }
}
