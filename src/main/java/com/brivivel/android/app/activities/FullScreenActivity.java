/*
 * Shows one fragment full screen. The fragment is rebuilt from the class name and argument bundle
 * carried in the launching intent. The static builders store the app id and event code through
 * BaseAppActivity.putArgs, then add the "fragmentName" and "fragmentArgs" extras. onCreate reads
 * those same keys back, creates the class through the fragment manager's factory and adds it to
 * the content frame. Only the passed fragment's class and arguments travel, so the fragment must
 * be re-creatable from them alone.
 */
package com.brivivel.android.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentTransaction;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseFragment;

public class FullScreenActivity extends BaseAppActivity {

    /**
     * Shared by both public builders. activityClass picks which activity the intent opens, while
     * the extras written are the same.
     */
    private static Intent intent(Context context, String appId, String eventCode,
                                 BaseFragment fragment,
                                 Class<? extends BaseAppActivity> activityClass) {

        final Intent intent = new Intent(context, activityClass);

        BaseAppActivity.putArgs(intent, appId, eventCode);

        intent
            .putExtra("fragmentName", fragment.getClass().getName())
            .putExtra("fragmentArgs", fragment.getArguments());

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_full_screen);

        // Runs only on first creation. After recreation the fragment manager restores the added
        // fragment itself, so adding here again would put a second copy in the content frame.
        if (savedInstanceState == null) {
            final String fragmentName = getIntent().getStringExtra("fragmentName");
            final Bundle fragmentArgs = getIntent().getBundleExtra("fragmentArgs");

            final FragmentFactory factory = getSupportFragmentManager().getFragmentFactory();
            // The class is looked up by name through the class loader. The cast requires it to be
            // a BaseFragment.
            final BaseFragment fragment = (BaseFragment) factory.instantiate(getClassLoader(), fragmentName);
            fragment.setArguments(fragmentArgs);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.content_frame, fragment);
            fragmentTransaction.commit();
        }
    }


    @Override
    public void setAppStageComponent(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    public static Intent intent(Context context,
                                String appId,
                                String eventCode,
                                BaseFragment fragment) {
        return intent(context, appId, eventCode, fragment, FullScreenActivity.class);
    }

    /**
     * Reuses the calling activity's appId and eventId, so the full-screen page keeps the same app
     * and event context.
     */
    public static Intent intent(BaseAppActivity activity,
                                BaseFragment fragment) {
        return intent(activity, activity.appId, activity.eventId,
                fragment, FullScreenActivity.class);
    }
}
