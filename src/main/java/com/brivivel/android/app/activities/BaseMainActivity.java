/*
 * Everything is wired in onCreate. On a fresh start the first stage configuration is applied, and
 * two route streams are merged into one ProblemRouter on the main thread. A verification link in
 * the launching intent is passed to the e-mail helper. Request errors that PermissionDeniedMatcher
 * accepts open an AccessDeniedDialog. The config and route streams use RxJava 1, while the error
 * stream uses RxJava 3 and is kept in a field so that onDestroy can dispose it.
 */
package com.brivivel.android.app.activities;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.retroapi.management.RequestManager;
import com.brivivel.android.app.utils.helpers.EmailVerificationHelper;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;

import app.listeners.AccessDeniedFilter;
import app.ui.actions.AccessCodeRoute;
import app.ui.actions.AccessDeniedDialog;
import app.ui.actions.AppStageConfigApplier;
import app.ui.actions.ForceLoginChecker;
import app.ui.actions.ForceLoginRoute;
import app.ui.actions.PermissionDeniedMatcher;
import app.ui.actions.ProblemRouter;
import app.ui.actions.ProfileUpdatesMapper;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of the app's home screens (GuideActivity, and MainActivity through the navigation drawer).
 * It shows the screen that the app stage's configuration asks for, and routes what turns up
 * later: a login that the hub now demands, refused access, or a call refused permission.
 */
public abstract class BaseMainActivity extends BaseAppActivity {

    /**
     * onCreate reads these right after super.onCreate returns, so injection must have filled them
     * by then.
     */
    @Inject public UserProfileProvider userProfileProvider;
    @Inject public AppSettingsProvider appSettingsProvider;
    @Inject public RequestManager requestManager;
    @Inject public Cursor<AccessSettings.State> accessCursor;
    @Inject public EmailVerificationHelper emailVerificationHelper;

    private Disposable permissionDeniedDisposable;

    /**
     * Each home screen supplies these two: the fragment for a stage configuration, and how to put
     * a fragment on screen.
     */
    public abstract BaseAppFragment createFragment(AppStageConfig config);

    public abstract void showFragment(BaseAppFragment fragment);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // first() takes a single configuration, so later updates are not applied by this
            // subscription.
            addDestroySubscription(appConfigsProvider.appStageConfigUpdates()
                    .first()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AppStageConfigApplier(this)));
        }

        // switchMap keeps only the profile stream of the latest hub settings that
        // ForceLoginChecker lets through, and the force-login route is emitted only when that
        // stream reports true.
        Observable<String> loginRequired = appSettingsProvider.hubSettingsUpdates()
                .filter(new ForceLoginChecker(this))
                .switchMap(new ProfileUpdatesMapper(this))
                .filter(noProfile -> noProfile)
                .map(ForceLoginRoute.INSTANCE);
        // distinctUntilChanged lets a denial route once; it routes again only after the state
        // turns false and then true again.
        Observable<String> accessDenied = RxUtils.asObservable(accessCursor)
                .map(AccessDeniedFilter.instance)
                .distinctUntilChanged()
                .filter(denied -> denied)
                .map(AccessCodeRoute.INSTANCE);
        addDestroySubscription(Observable.merge(loginRequired, accessDenied)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProblemRouter(this)));

        // the activation link of the verification e-mail, when it opened the app
        if (getIntent().getData() != null && EmailVerificationHelper.isVerificationUri(getIntent().getData())) {
            // The helper is attached before it is asked to verify the link.
            emailVerificationHelper.attach(this, null);
            emailVerificationHelper.verifyEmail(getIntent().getData());
        }

        // AndroidSchedulers here belongs to RxJava 1, so this RxJava 3 stream reaches the main
        // thread through the main executor instead.
        permissionDeniedDisposable = requestManager.errors()
                .filter(PermissionDeniedMatcher.INSTANCE)
                .observeOn(Schedulers.from(ContextCompat.getMainExecutor(this)))
                .subscribe(new AccessDeniedDialog(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // detach runs even when no link was verified in onCreate.
        emailVerificationHelper.detach();
        permissionDeniedDisposable.dispose();
    }
}
