/*
 * Swipe-to-refresh handler for the devices screen: a pull starts a profile reload through the
 * fragment's user profile provider. In the shown code the spinner is stopped by
 * SessionsLoadedAction.
 */
package app.adapters.editavatar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.fragments.settings.DevicesManageFragment;

public final class DevicesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DevicesManageFragment fragment;

    public DevicesRefreshListener(DevicesManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.userProfileProvider.reload();
    }
}
