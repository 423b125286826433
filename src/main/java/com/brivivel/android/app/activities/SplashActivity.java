package com.brivivel.android.app.activities;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.data.reductor.AppSettings;
import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.fragments.profile.SignupFragment;
import com.brivivel.android.app.gcm.GcmUtils;
import com.brivivel.android.app.model.DeviceInfo;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.SignUpParams;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Triple;
import com.brivivel.android.app.utils.helpers.LogoutHelper;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.yheriatovych.reductor.Cursor;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.actions.DeviceDescribeErrorLogger;
import app.ui.actions.DeviceDescribeLogger;
import app.ui.actions.PlayServicesRecoveryListener;
import app.ui.actions.SettingsPresentCheck;
import app.ui.actions.SplashFinishListener;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.CompositeSubscription;

public class SplashActivity extends AppCompatActivity {

    /**
     * Milliseconds of quiet that the combined state stream must show before debounce lets a value
     * through.
     */
    private static final int SPLASH_SCREEN_TIMEOUT = 2000;

    private String mAppId;

    private CompositeSubscription resumeSubscription;

    private AppStageComponent appStageComponent;
    private BaseBrivivelApplication application;

    @Inject
    public AppConfigsProvider appConfigsProvider;
    @Inject
    public RpcApi rpcApi;
    @Inject
    public FlowUtils flowUtils;
    @Inject
    public AppMetadataHelper mAppMetadataHelper;
    @Inject
    public AppSettingsProvider appSettingsProvider;
    @Inject public Cursor<AccessSettings.State> accessCursor;
    @Inject public KeenHelper mKeenHelper;

    @BindView(R.id.iv_splash_splash_activity) public ImageView splashImageView;
    @BindView(R.id.tv_loading_splash_activity) public TextView loadingTextView;
    public static final int ZERO = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this, getWindow().getDecorView());

        mAppId = getString(R.string.builder_app_id);
        application = BaseBrivivelApplication.getApp(this);
        // Built with a null event id. checkLogin rebuilds it the same way after a state reset.
        appStageComponent = application.getOrCreateAppStageComponent(mAppId, /* eventId */ null);
        appStageComponent.createFlavourAppComponent().inject(this);

        // Started before onResume subscribes to configsUpdates, so the reload is already under way
        // when the wait begins.
        appConfigsProvider.reload();

        loadSplash();

        attemptReportInstall();

        attemptReportDescribe();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Sent by SingleActivity.exit with CLEAR_TOP|SINGLE_TOP, so a running splash gets it here
        // and closes.
        if ("exit".equals(intent.getAction())) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // resumeSubscription is always created in onResume, which the lifecycle runs before
        // onPause.
        resumeSubscription.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();

        // An unsubscribed CompositeSubscription unsubscribes anything added later, so each resume
        // needs a fresh one.
        if (resumeSubscription != null) {
            resumeSubscription.unsubscribe();
        }
        resumeSubscription = new CompositeSubscription();

        GcmUtils.attemptToRegisterGCM(this, rpcApi);
        final GcmUtils.GcmError error = GcmUtils.checkPlayServices(this);

        // Only a recoverable error shows the dialog. An error without a pending intent continues
        // as if there were none.
        if (error != null && error.recoverPendingIntent != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(error.errorMessage);
            builder.setMessage(R.string.some_feature_may_not_work_message);
            // Cancel and back-out both start the wait, so startup continues even without Play
            // services.
            builder = builder.setNegativeButton(android.R.string.cancel, (dialog1, which) -> postSplashTimeout());
            builder.setPositiveButton(error.recoverActionString, new PlayServicesRecoveryListener(error));
            // Cancel listener of the dialog
            builder.setOnCancelListener(dialog1 -> postSplashTimeout());
            final Dialog dialog = builder.create();
            dialog.show();

            // Dismissed on pause. The next resume rechecks and may show it again.
            resumeSubscription.add(BooleanSubscription.create(dialog::dismiss));
        } else {
            postSplashTimeout();
        }
    }

    private void loadSplash() {
        RequestCreator loader = null;
        String splashUrl = mAppMetadataHelper.getSplashUrl();
        // getIdentifier returns 0 when the package has no drawable named "splash".
        int resId = getResources().getIdentifier("splash", "drawable", getPackageName());
        // A splash URL takes precedence over the bundled drawable. With neither, loader stays null
        // and the view keeps its layout content.
        if (!TextUtils.isEmpty(splashUrl)) {
            loader = PicassoProvider.get().load(splashUrl);
        } else if (resId != ZERO) {
            Picasso picasso = PicassoProvider.get();
            if (resId == ZERO) {
                throw new IllegalArgumentException("Resource ID must not be zero.");
            }
            loader = picasso.load(resId);
        }
        if (loader != null) {
            try {
                loader.fit();
                loader.centerInside();
                loader.placeholder(R.drawable.bg_splash);
                loader.error(R.drawable.bg_splash);
                // The loading text is hidden only on a successful load and is shown again on
                // error, beside the bg_splash error image.
                loader.into(splashImageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                loadingTextView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {
                                loadingTextView.setVisibility(View.VISIBLE);
                            }
                        });
            } catch (OutOfMemoryError ex) {
                // The OutOfMemoryError is caught so a failed image does not stop startup.
                Timber.e(ex, "OOM while showing splash screen");
            }
        }
    }

    private void postSplashTimeout() {

        // combineLatest emits only once all three sources have emitted, then on every change.
        // debounce passes a triple only after 2000 ms with no newer one. For example, updates at
        // 0, 0.5 and 1 s yield the last triple at about 3 s. first takes the first triple passing
        // SettingsPresentCheck, and ends in an error if the stream completes without one. timeout
        // errors after 20 s without such a triple. Errors go to onSplashError.
        resumeSubscription.add(Observable.combineLatest(
                appConfigsProvider.configsUpdates(),
                appSettingsProvider.settingsUpdates(),
                RxUtils.asObservable(accessCursor),
                Triple::create
        )
                .debounce(SPLASH_SCREEN_TIMEOUT, TimeUnit.MILLISECONDS)
                .first(SettingsPresentCheck.INSTANCE)
                .timeout(20L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(triple -> {

                    AppConfigs.State appConfigs = triple.first;
                    AppSettings.State appSettings = triple.second;
                    AccessSettings.State accessSettings = triple.third;

                    final HubSettings settings = appSettings.settings();
                    // Forced login applies only in social mode with forceLogin set. Otherwise only
                    // access is checked.
                    if (mAppMetadataHelper.isSocial() && settings.forceLogin) {
                        checkLogin(appSettings, accessSettings, appConfigs);
                    } else {
                        checkAccess(appSettings, accessSettings, appConfigs);
                    }
                }, this::onSplashError));
    }

    public void onSplashError(Throwable error) {
        Timber.w(error, "Splash start failed");
        splashRetryDialog();
    }

    private void splashRetryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.internet_connection_required);
        // The dialog cannot be cancelled, so the user must pick retry or SplashFinishListener.
        // Each retry adds a new wait to the same composite.
        builder = builder.setNegativeButton(android.R.string.cancel, new SplashFinishListener(this));
        builder.setPositiveButton(getString(R.string.retry), (dialog1, which) -> {
                    postSplashTimeout();
                });
        // Not cancelable
        builder.setCancelable(false);
        AlertDialog dialog = builder.show();
        // Cancelled on pause. The next resume starts a new wait instead.
        resumeSubscription.add(BooleanSubscription.create(() -> dialog.cancel()));
    }

    private void attemptReportInstall() {
        //Check is first run.
        // Report install with Keen.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key counts as a first run. Clearing it after reporting limits the install
        // report to once per app data.
        if (preferences.getBoolean("firstRun", true)) {
            mKeenHelper.reportInstall();
            preferences.edit().putBoolean("firstRun", false).apply();
        }
    }

    private void attemptReportDescribe() {
        //Check is needed for describe.
        //Report describe call.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean("deviceDescribe", true)) {
            // The flag is cleared without waiting for the call's result, so a failed describe is
            // not attempted again on the next launch.
            rpcApi.deviceDescribe(DeviceInfo.create())
                    .subscribe(DeviceDescribeLogger.INSTANCE, DeviceDescribeErrorLogger.INSTANCE);
            preferences.edit().putBoolean("deviceDescribe", false).apply();
        }
    }

    private void checkSnapshot(AppConfigs.State appConfigs) {
        // Without a config, the retry dialog is shown instead of any navigation.
        if (appConfigs.appConfig() == null) {
            Timber.d("Couldn't proceed without snapshot file");
            splashRetryDialog();
            return;
        }
        openNextActivity();
    }

    private void checkLogin(AppSettings.State appSettings, AccessSettings.State accessSettings, AppConfigs.State appConfigs) {

        // Trace: Signup is forced to signup. VerifyEmail without intent data is forced to signup.
        // VerifyEmail with data goes to checkAccess, as does every other action.
        FlowUtils.LoginAction loginAction = flowUtils.userProfileLoginAction();
        // Only Signup and VerifyEmail force the signup screen. Every other action falls through to
        // the access check, and so does VerifyEmail with the link that opened the app (the
        // activation link, which the next screen verifies).
        if (loginAction != FlowUtils.LoginAction.Signup &&
                (loginAction != FlowUtils.LoginAction.VerifyEmail || getIntent().getData() != null)) {

            checkAccess(appSettings, accessSettings, appConfigs);
            return;
        }

        if (loginAction == FlowUtils.LoginAction.Signup) {
            // Only Signup clears app state. VerifyEmail keeps the current graph.
            LogoutHelper.create(application, appStageComponent).clearAppState();
            // the reset built the graphs again: the splash reads its state from the new one
            appStageComponent = application.getOrCreateAppStageComponent(mAppId, /* eventId */ null);
            appStageComponent.createFlavourAppComponent().inject(this);
        }

        Timber.d("Force to login");
        // The fromSplash builder is used, so the flag later read by SingleActivity.exit is set.
        // The splash is not finished here.
        startActivity(SingleActivity.intent(
                this,
                mAppId,
                null,
                ContentSwitcherCompat.asFragment(SignUpParams.create(), SignupFragment.class),
                true),
                ActivityOptions.makeCustomAnimation(this, ZERO, ZERO).toBundle());
    }

    private void checkAccess(AppSettings.State appSettings,
                             AccessSettings.State accessSettings,
                             AppConfigs.State appConfigs) {

        boolean access = accessSettings.access();

        final HubSettings settings = appSettings.settings();
        // && binds tighter than ||. For example, access true, accessCode true and an empty hash
        // still open the access code screen.
        if (!access || settings.accessCode && TextUtils.isEmpty(accessSettings.accessHash())) {
            Timber.d("Access code");

            // Null event id, last argument true. The splash stays in the back stack.
            Intent target = AccessCodeActivity.intent(this, mAppId, null, true);
            startActivity(target, ActivityOptions.makeCustomAnimation(this, ZERO, ZERO).toBundle());
            return;
        }
        checkSnapshot(appConfigs);
    }

    private void openNextActivity() {
        final Intent intent;

        if (mAppMetadataHelper.isSocial()) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, GuideActivity.class);
        }

        // Carries the app id and a null event id, as in the other routes.
        BaseAppActivity.putArgs(intent, mAppId, null);
        // a link that opened the app (the e-mail verification) goes on to the screen it opens
        intent.setData(getIntent().getData());
        startActivity(intent);

        // Finishing keeps back navigation from the next screen from returning to the splash.
        finish();
    }
}
