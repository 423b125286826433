/*
 * Click handler for one row of the sessions list that passes the row's session to the adapter's
 * logoutListener.
 */
package app.adapters.editavatar;

import android.view.View;

import com.brivivel.android.app.fragments.settings.DevicesManageFragment;
import com.brivivel.android.app.model.profile.ProfileSession;

public final class SessionClickListener implements View.OnClickListener {
    public final DevicesManageFragment.ProfileSessionsAdapter adapter;
    /**
     * Captured when the listener is built, so a row that is rebound to another session needs a new
     * listener.
     */
    public final ProfileSession session;

    public SessionClickListener(DevicesManageFragment.ProfileSessionsAdapter adapter, ProfileSession session) {
        this.adapter = adapter;
        this.session = session;
    }

    @Override
    public void onClick(View view) {
        adapter.logoutListener.call(session);
    }
}
