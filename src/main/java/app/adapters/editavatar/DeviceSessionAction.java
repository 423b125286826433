/*
 * Rx callback for the devices screen that takes an emitted ProfileSession and hands it to the
 * fragment's logoutSession. Any other emitted type fails the cast with ClassCastException.
 */
package app.adapters.editavatar;

import com.brivivel.android.app.fragments.settings.DevicesManageFragment;
import com.brivivel.android.app.model.profile.ProfileSession;

import rx.functions.Action1;

public final class DeviceSessionAction implements Action1 {
    public final DevicesManageFragment fragment;

    public DeviceSessionAction(DevicesManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        this.fragment.logoutSession((ProfileSession) obj);
    }
}
