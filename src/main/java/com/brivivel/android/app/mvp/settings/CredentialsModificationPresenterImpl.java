/*
 * Validates and sends credential changes (email change, password change, connecting an email) as
 * RPC calls, and feeds the profile and app colours to the view. attach must run first, because it
 * creates innerSubscription, which every action and loadProfile add their subscriptions to. Each
 * action validates locally and reports a failed check to the view without any network call. After
 * a successful email change or connect, the user profile is reloaded before the result reaches the
 * main thread. RPC failures go through handleError, which picks a view action from the exception
 * type and message.
 */
package com.brivivel.android.app.mvp.settings;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.SecurityApiException;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;

import app.presenter.settings.CredentialsModifiedAction;
import app.presenter.settings.CredentialsModifiedNotifier;
import app.presenter.settings.CredentialsModifiedSubscriber;
import app.presenter.settings.CredentialsProfileLoader;
import app.presenter.settings.CredentialsSecurityErrorAction;
import app.presenter.settings.CredentialsValidationFailedAction;
import app.presenter.settings.CredentialsValidationFailedAction2;
import app.presenter.settings.CredentialsValidationFailedNotifier;
import app.presenter.settings.EmailAlreadyUsedErrorAction;
import app.presenter.settings.PermissionErrorAction;
import app.presenter.settings.ProfileLoadErrorLogger;
import app.presenter.settings.UnknownCredentialsErrorAction;
import com.jakewharton.rx.transformer.ReplayingShare;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;

public class CredentialsModificationPresenterImpl extends BasePresenter<CredentialsModificationPresenter.View> implements CredentialsModificationPresenter {

    private final UserProfileProvider userProfileProvider;
    private final Cursor<AppearanceSettings.Colors> appColorsCursor;
    /**
     * A composite rather than a serial subscription, so several requests can run at once and none
     * cancels another. It is null until attach runs.
     */
    private CompositeSubscription innerSubscription;

    private final RpcApi rpcApi;
    private final CredentialsValidator validator = new CredentialsValidator();

    public CredentialsModificationPresenterImpl(Cursor<AppearanceSettings.Colors> appColorsCursor,
                                                UserProfileProvider userProfileProvider,
                                                RpcApi rpcApi) {
        this.appColorsCursor = appColorsCursor;
        this.userProfileProvider = userProfileProvider;
        this.rpcApi = rpcApi;
    }

    /**
     * SecurityApiException is checked first, then JsonRpcException by exact, case-sensitive
     * message text. Everything else ends as UnknownCredentialsErrorAction, including RPC errors
     * with other or null messages; "permission denied" in lower case, for example, would be
     * unknown.
     */
    private void handleError(Throwable t) {
        if (t instanceof SecurityApiException) {
            withView(new CredentialsSecurityErrorAction(t));
        } else if (t instanceof JsonRpcException) {
            JsonRpcException rpcException = (JsonRpcException) t;
            String msg = rpcException.mRpcError.message;
            if ("Permission denied".equals(msg)) {
                withView(new PermissionErrorAction(t));
            } else if ("Email is already used".equals(msg)) {
                withView(new EmailAlreadyUsedErrorAction(t));
            } else {
                withView(new UnknownCredentialsErrorAction(t));
            }
        } else {
            withView(new UnknownCredentialsErrorAction(t));
        }
    }

    @Override
    public void attach(View view, CompositeSubscription compositeSubscription) {
        compositeSubscription.add(innerSubscription = new CompositeSubscription());

        Observable<AppearanceSettings.Colors> appearanceObs  = RxUtils.asObservable(appColorsCursor);
        // ReplayingShare shares one cursor subscription and hands the latest colours to any later
        // subscriber.
        Observable<AppearanceSettings.Colors> colorsObservable = appearanceObs.compose(ReplayingShare.instance());


        compositeSubscription.add(colorsObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::setAppColors));
    }

    @Override
    public void changeEmail(String password, String newEmail) {
        // This two-argument overload takes the password first and the new email second.
        CredentialsValidator.ValidationResult result = validator.validate(
                password, newEmail);
        if (result != CredentialsValidator.ValidationResult.SUCCESS) {
            withView(new CredentialsValidationFailedNotifier(result));
            return;
        }
        // doOnSuccess comes before observeOn, so the profile reload runs on the RPC's thread and
        // only after success, before the subscriber is notified.
        innerSubscription.add(
                rpcApi.profileChangeCredentials(newEmail, password)
                .doOnSuccess(u -> userProfileProvider.reload())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredentialsModifiedSubscriber(this), this::handleError));

    }

    @Override
    public void changePassword(String oldPassword, String newPassword, String passwordConfirm) {
        // Only the new password and its confirmation are checked locally; the old password is
        // checked by the server. A successful password change does not reload the profile.
        CredentialsValidator.ValidationResult result = validator.validatePassword(
                newPassword, passwordConfirm);
        if (result != CredentialsValidator.ValidationResult.SUCCESS) {
            withView(new CredentialsValidationFailedAction(result));
            return;
        }
        innerSubscription.add(
                rpcApi.profileChangePassword(oldPassword, newPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredentialsModifiedNotifier(this), this::handleError));

    }

    @Override
    public void connectEmail(String email, String password, String passwordConfirm) {
        // The three-argument overload also checks that the password and its confirmation agree
        // with the email rules.
        CredentialsValidator.ValidationResult result = validator.validate(
                email, password, passwordConfirm);
        if (result != CredentialsValidator.ValidationResult.SUCCESS) {
            withView(new CredentialsValidationFailedAction2(result));
            return;
        }
        innerSubscription.add(
                rpcApi.profileConnect(email, password)
                .doOnCompleted(userProfileProvider::reload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredentialsModifiedAction(this), this::handleError));

    }

    @Override
    public void loadProfile() {
        // Null profiles are filtered out before the view sees them. Each call adds another
        // subscription, so call it once per attach or updates arrive more than once.
        innerSubscription.add(
                userProfileProvider
                        .profileUpdates()
                        .filter(RxUtils.notNull)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CredentialsProfileLoader(this),
                                ProfileLoadErrorLogger.INSTANCE));
    }
}
