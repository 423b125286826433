/*
 * Refreshes the notification settings screen's push and sound switches from the provider's current
 * flags when a profile load is emitted. The emitted Profile is only cast, not read.
 */
package app.adapters.editavatar;

import com.brivivel.android.app.fragments.settings.NotificationSettingsFragment;
import com.brivivel.android.app.model.profile.Profile;

import rx.functions.Action1;

public final class NotificationSettingsLoadedAction implements Action1 {
    public final NotificationSettingsFragment fragment;

    public NotificationSettingsLoadedAction(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        Profile profile = (Profile) obj;
        // setChecked notifies any attached OnCheckedChangeListener when the state actually
        // changes, so a listener on these switches would run here.
        fragment.pushNotificationsSwitch.setChecked(fragment.userProfileProvider.isPushNotificationsEnabled());
        fragment.soundsSwitch.setChecked(fragment.userProfileProvider.isSoundsEnabled());
    }
}
