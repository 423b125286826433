/*
 * Full-screen fragment host that logs configuration changes and destruction, on top of
 * FullScreenActivity's behaviour. Its own builder writes the same extras, so the inherited
 * onCreate can rebuild the fragment.
 */
package com.brivivel.android.app.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.base.BaseFragment;

import timber.log.Timber;

public class FullscreenOrientationControlActivity extends FullScreenActivity {

    /**
     * Hides the parent's static builder of the same signature. It must target this class, because
     * FullScreenActivity's public builders open FullScreenActivity.
     */
    public static Intent intent(Context context,
                                String appId,
                                String eventCode,
                                BaseFragment fragment) {
        final Intent intent = new Intent(context, FullscreenOrientationControlActivity.class);

        BaseAppActivity.putArgs(intent, appId, eventCode);

        intent
                .putExtra("fragmentName", fragment.getClass().getName())
                .putExtra("fragmentArgs", fragment.getArguments());

        return intent;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Timber.d("On configuration " + newConfig, new Object[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("On Destroy", new Object[0]);
    }
}
