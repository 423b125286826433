/*
 * Has no layout of its own. It clears app state, relaunches MainActivity with a "logout" action
 * and the same appId but no event code, then finishes itself. CLEAR_TOP with SINGLE_TOP reuses an
 * existing MainActivity and removes the activities stacked above it.
 */
package com.brivivel.android.app.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.utils.helpers.LogoutHelper;

public class LogoutActivity extends BaseAppActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogoutHelper
                .create(this)
                .clearAppState();

        final Intent logoutIntent = new Intent(this, MainActivity.class);

        logoutIntent
                .setAction("logout")
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        BaseAppActivity.putArgs(logoutIntent, appId, null);

        startActivity(logoutIntent);

        finish();
    }

    @Override
    public Toolbar getToolbar() {
        // Returns a new Toolbar on each call, never attached to any layout, since this activity
        // sets no content view.
        return new Toolbar(this);
    }

    @Override
    public void setAppStageComponent(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
