/*
 * Entry activity that adds press-back-twice-to-exit. It also finishes itself when a "home" intent
 * reaches it while an event is open in a multi-event app.
 */
package com.brivivel.android.app.activities;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;

public class MainActivity extends BuilderAppNavigationDrawerActivity {

    private boolean mCanExit = false;
    private Toast mExitToast;

    @Override
    public boolean allowsBackPress() {
        // The exit guard applies only in a single-app build or when no event is open. The first
        // press sets mCanExit, shows the toast and is consumed; a second press within 2000 ms
        // cancels the toast and returns true.
        if (!mCanExit && (mAppMetadataHelper.isSingle() || eventId == null)) {
            mCanExit = true;

            if (mExitToast == null) {
                mExitToast = Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_LONG);
            }
            mExitToast.show();

            // Clears the flag after 2 s, so a second press at 2.5 s counts as a first press again.
            new Handler().postDelayed(() -> mCanExit = false, 2000);
            return false;
        } else {
            if (mExitToast != null) {
                mExitToast.cancel();
            }
            return true;
        }
    }

    /**
     * "Back to events" (NavigationFragment) reaches the top MainActivity again: an event's activity
     * closes onto the events list under it.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("home".equals(intent.getAction()) && eventId != null && !mAppMetadataHelper.isSingle()) {
            finish();
        }
    }

    @Override
    public void setAppStageComponent(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
