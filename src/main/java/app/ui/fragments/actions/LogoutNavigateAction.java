/*
 * Finishes a successful logout by logging the sign-out and starting the logout activity for the
 * fragment's app.
 */
package app.ui.fragments.actions;

import android.content.Intent;

import com.brivivel.android.app.activities.LogoutActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.fragments.base.BaseLogoutFragment;

import rx.functions.Action1;

public final class LogoutNavigateAction implements Action1 {

    public final BaseLogoutFragment fragment;

    public LogoutNavigateAction(BaseLogoutFragment baseLogoutFragment) {
        this.fragment = baseLogoutFragment;
    }

    @Override
    public final void call(Object obj) {
        BaseLogoutFragment baseLogoutFragment = this.fragment;
        // Logged before navigation, so the event is recorded even though the screen then changes.
        Logbook.logSignOut();
        Intent intent = new Intent(baseLogoutFragment.getActivity(), LogoutActivity.class);
        // CLEAR_TOP removes activities above an existing LogoutActivity in the task, and
        // SINGLE_TOP reuses that instance when it is on top instead of creating another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Passes the fragment's appId, with null for the second argument.
        BaseAppActivity.putArgs(intent, baseLogoutFragment.appId, null);
        baseLogoutFragment.startActivity(intent);
    }
}
