/*
 * Hosts a fragment in a modal screen and turns back presses into a press-twice-to-exit flow.
 * onBackPressed pushes into backPressSubject. The subscription built in onCreate maps each press
 * through IntervalPollTrigger to a boolean. On the main thread it then decides whether the
 * fragments take the press, whether to show the toast, or whether to leave through exit(). The
 * fromSplash flag passes from the intent builders to exit() through default shared preferences,
 * not through the intent. Everything subscribed in onCreate is released in onDestroy.
 */
package com.brivivel.android.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseFragment;

import app.ui.actions.IntervalPollTrigger;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

public class SingleActivity extends ModalActivity {

    /**
     * Used as a shared-preferences key rather than an intent extra: the fromSplash builders write
     * it and exit() reads it.
     */
    private static final String FROM_SPLASH_ARG = "fromSplashArg";
    private PublishSubject<Void> backPressSubject;
    private boolean mExit;
    private CompositeSubscription mCreateSubscription;
    public static final int ZERO = 0;

    {
        // Created in an instance initializer so the subject exists before onCreate subscribes and
        // before any back press reaches it.
        backPressSubject = PublishSubject.create();
    }

    public static Intent intent(Context context, String appId, String eventId, BaseFragment fragment) {
        // Passes true as the last argument of the ModalActivity builder, then retargets the intent
        // to this class. CLEAR_TOP|SINGLE_TOP reuses a running instance instead of stacking a new
        // one.
        return ModalActivity.intent(context, appId, eventId, fragment, true)
                .setClass(context, SingleActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public static Intent intent(BaseAppActivity activity, BaseFragment fragment) {
        return intent(activity, activity.appId, activity.eventId, fragment);
    }

    public static Intent intent(Context context, String appId, String eventId,
                                BaseFragment fragment, boolean fromSplash) {
        // The flag is global and the last write wins. The four-argument builders leave the
        // previous value in place, and apply() stores it asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(FROM_SPLASH_ARG, fromSplash).apply();
        return intent(context, appId, eventId, fragment);
    }

    public static Intent intent(BaseAppActivity activity, BaseFragment fragment, boolean fromSplash) {
        return intent(activity, activity.appId, activity.eventId, fragment, fromSplash);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCreateSubscription = new CompositeSubscription();
        final Toast toast = Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_LONG);
        // The toast is cancelled together with the press stream when onDestroy unsubscribes the
        // composite.
        mCreateSubscription.add(BooleanSubscription.create(toast::cancel));
        // switchMap drops the inner stream of an earlier press as soon as a new press arrives.
        mCreateSubscription.add(backPressSubject
                .asObservable()
                .switchMap(IntervalPollTrigger.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getClipSettings -> {
                    // Stays true when the trigger emits false, so such an emission neither reaches
                    // the fragments nor counts as an exit press.
                    boolean dontForward = true;
                    if (getClipSettings) {
                        dontForward = dispatchBackPressToFragments();
                    }
                    // A second back press while mExit is set leaves the app
                    if (mExit) {
                        // Trace: a first unconsumed press shows the toast and sets mExit. A second
                        // unconsumed press calls exit(). A press that a fragment consumes resets
                        // mExit to false.
                        if (getClipSettings && dontForward) {
                            exit();
                        }
                    }
                    if (getClipSettings && dontForward) {
                        toast.show();
                    }
                    mExit = getClipSettings && dontForward;
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCreateSubscription.unsubscribe();
    }

    private void exit() {
        Timber.d("Exit");
        Intent intent = new Intent(this, mAppMetadataHelper.isSocial()? MainActivity.class : GuideActivity.class);
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(FROM_SPLASH_ARG, false)) {
            // When opened from the splash, the package's launch activity replaces the chosen
            // target.
            intent.setComponent(getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent());
        }
        putArgs(intent, appId, eventId);
        // SplashActivity.onNewIntent finishes itself when it sees this action.
        intent.setAction("exit");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.d("on new intent");
    }

    @Override
    public void finish() {
        super.finish();
        Timber.d("finish");
    }

    @Override
    public void onBackPressed() {
        // The subject is typed Void, so null is the only value to emit.
        backPressSubject.onNext(null);
        Timber.d("on back pressed");
    }

    @Override public void setAppStageComponent(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
