/*
 * Screen that waits for the e-mail address to be verified. While resumed, it maps each profile
 * update on the main thread to a verified flag and passes only distinct true values to
 * VerificationProgressAction. A 60-second interval starting at once runs
 * ProfileVerificationReloadAction. Pressing continue shows progress, sets a manual-check flag and
 * reloads the profile; if that profile is still unverified, the verification e-mail is resent. The
 * helper is attached in onStart and detached in onStop. Pressing back logs out over RPC and clears
 * local app state.
 */
package com.brivivel.android.app.fragments.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.AccessCodeActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseLoginFragment;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.SignUpParams;
import com.brivivel.android.app.utils.ProfileUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.helpers.EmailVerificationHelper;
import com.brivivel.android.app.utils.helpers.LogoutHelper;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.ProgressLayout;

import app.auth.ProfileVerificationReloadAction;
import app.auth.VerificationErrorFunc;
import app.auth.VerificationProgressAction;
import app.auth.VerificationStateAction;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import rx.Notification;
import rx.Observable;
import rx.Observer;
import rx.Single;
import rx.functions.Action1;

import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;

public class ProfileVerificationFragment extends BaseLoginFragment implements ParametrizedFragment {

    public static final int DEFAULT_INT = 0;

    /**
     * Comes from the params or the profile fallback, and is used in both the message and the
     * resend.
     */
    private String email;

    @BindView(R.id.message)
    public TextView messageTV;

    @BindView(R.id.progress_layout)
    public ProgressLayout progressLayout;

    /**
     * Only onContinueClick sets this to true. It is cleared on resume, by a successful
     * compareAndSet in checkProfileVerified, and by doOnEach on every notification, so each click
     * causes at most one resend. Example: click, an unverified profile arrives, the resend happens
     * and the flag becomes false, and a later unverified update sends nothing.
     */
    private final AtomicBoolean checkStatusManually = new AtomicBoolean();

    @Inject
    public EmailVerificationHelper emailVerificationHelper;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_verify_email;
    }

    /**
     * A null profile gives false and never resends. A verified profile gives true. An unverified
     * profile gives false and triggers a resend only when a manual check is pending.
     */
    private boolean checkProfileVerified(Profile profile) {
        if (profile == null) {
            return false;
        }

        if (ProfileUtils.EmailVerified.verified == profile.verified()) {
            return true;
        }

        if (checkStatusManually.compareAndSet(true, false)) {
            emailVerificationHelper.resendVerificationTo(email);
        }

        return false;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.email_confirmation_caption);
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public void hideProgress() {
        progressLayout.switchState(ProgressLayout.State.CONTENT);
    }

    @Override
    public void injectMembers(AppStageComponent appComponent) {
        appComponent.createFlavourAppComponent().inject(ProfileVerificationFragment.this);
    }

    /**
     * Logout is fire-and-forget with a no-op observer, and the subscription is not kept. Local
     * state is cleared right away without waiting for the server. requireNonNull throws
     * NullPointerException if either value is null.
     */
    @Override
    public boolean onBackPressed() {

        Single single = rpcApi.logout();
        Observer<Object> observer = RxUtils.nop();
        Objects.requireNonNull(single);
        Objects.requireNonNull(observer, "observer is null");
        single.subscribe(observer);

        LogoutHelper.create(getBaseActivity()).clearAppState();

        return false;
    }

    @OnClick(R.id.continue_action)
    public void onContinueClick() {
        progressLayout.switchState(ProgressLayout.State.PROGRESS);

        checkStatusManually.set(true);

        userProfileProvider.reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the params carry no email, the fallback is the profile's "brivivel" entry. With no
        // profile, the email stays empty.
        email = ((SignUpParams) getContentParams(ProfileVerificationFragment.this)).email();
        if (Utils.isEmpty(email)) {
            Profile profile = userProfileProvider.profile();
            if (profile != null) {
                email = profile.social().get("brivivel");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Drops any click pending from before the pause, so a fresh subscription cannot resend on
        // its own.
        checkStatusManually.set(false);
        // The check may resend the e-mail, which shows progress: it runs on the main thread.
        Observable profileStream = userProfileProvider.profileUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .map(profile -> checkProfileVerified(profile))
                .onErrorReturn(VerificationErrorFunc.instance);
        // Added after map, so the flag is cleared only once checkProfileVerified has seen the
        // value. It also fires on error and completion.
        Action1 resetManualCheck = (Action1<Notification>) notification -> checkStatusManually.set(false);
        // distinctUntilChanged together with filter(identity) lets only a change to true through.
        // Example: false, false, true, true delivers a single true. onErrorReturn replaces an
        // error with VerificationErrorFunc's value and then ends the stream.
        addOnPauseSubscription(profileStream.doOnEach(resetManualCheck)
                .distinctUntilChanged()
                .filter(UtilityFunctions.identity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VerificationProgressAction(this)));

        // interval emits its first tick at 0 s and then one every 60 s. Both subscriptions are
        // registered as pause subscriptions and are re-created on each resume.
        addOnPauseSubscription(Observable.interval(0L, 60L, TimeUnit.SECONDS).subscribe(new ProfileVerificationReloadAction(this)));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Attached with a VerificationStateAction in onStart, and detached before super.onStop.
        emailVerificationHelper.attach(getContext(), new VerificationStateAction(this));
    }

    @Override
    public void onStop() {
        emailVerificationHelper.detach();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //set text value and bold email address
        messageTV.setText(getString(R.string.email_verification_message, email));
        // Bolds the email wherever it appears inside the formatted message.
        Utils.textSpan(messageTV, email, new StyleSpan(Typeface.BOLD));
    }

    @Override
    public void showAccessCodeField(boolean enable) {
        // Only true opens AccessCodeActivity; false does nothing.
        if (enable) {
            startActivity(AccessCodeActivity.intent(getBaseActivity()));
        }
    }

}
