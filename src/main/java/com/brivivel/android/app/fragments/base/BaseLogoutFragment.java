/*
 * Base for screens that end login sessions, on this device or on another one. Each path asks for
 * confirmation in a dialog that is dismissed along with the view, then sends the matching RPC
 * call. rpcApi.logout handles this device: it stops the live stream, clears cookies and the
 * Facebook session, then navigates. rpcApi.logoutFrom with a session token handles another device
 * and reloads the profile. A current session with a meeting opponent gets an end-call dialog first
 * instead.
 */
package com.brivivel.android.app.fragments.base;

import android.app.Dialog;
import android.webkit.CookieManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.fragments.meetnow.MeetingDialogsKt;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.ProfileSession;
import com.brivivel.android.app.providers.datasets.LiveStreamProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.social.FacebookHelper;

import androidx.appcompat.app.AlertDialog;

import app.ui.fragments.actions.LogoutCompleteCallback;
import app.ui.fragments.actions.LogoutErrorAction;
import app.ui.fragments.actions.LogoutErrorRetryAction;
import app.ui.fragments.actions.LogoutNavigateAction;
import app.ui.fragments.actions.LogoutSuccessLogAction;
import app.ui.fragments.actions.ReloadProfileAction;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Single;
import rx.functions.Action0;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.BooleanSubscription;

public abstract class  BaseLogoutFragment
        extends BaseAppFragment
        implements AppStageInjectable {

    public static final int DEFAULT_VALUE = 0;

    @Inject public UserProfileProvider userProfileProvider;
    @Inject public RpcApi rpcApi;
    @Inject public LiveStreamProvider liveStreamProvider;


    @Inject @AppId
    public String appId;

    private final FacebookHelper facebookHelper = new FacebookHelper();

    /**
     * Returns Unit so Kotlin callers can use it as a function value. The live stream is stopped
     * before the confirmation dialog appears, whatever the user then chooses.
     */
    public Unit onLogoutClicked() {
        liveStreamProvider.stopAndClear();
        showLogoutDialog();
        return Unit.INSTANCE;
    }

    public void logoutSession(ProfileSession session) {
        // For the current session, an ongoing meeting opponent leads to the end-call dialog,
        // otherwise the plain logout dialog. Any other session is logged out by its token.
        if (session.current()) {
            Attendee attendee = liveStreamProvider.getCurrentMeetingOpponent();
            if (attendee != null) {
                showEndOngoingCallDialog(attendee);
            } else {
                showLogoutDialog();
            }
        } else {
            showLogoutDeviceDialog(session.token());
        }
    }

    private void showEndOngoingCallDialog(Attendee attendee) {
        MeetingDialogsKt.showEndOngoingCall(
                new MaterialDialog.Builder(getContext()),
                attendee,
                new LogoutCompleteCallback(this)
        );
    }

    private void showLogoutDeviceDialog(String token) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.are_you_sure_you_want_to_log_out);
        Dialog dialog =
                builder
                        .setPositiveButton(
                                R.string.log_out,
                                (dialog1, which) -> logoutAnotherDevice(rpcApi.logoutFrom(token))
                        )
                        .setNegativeButton(android.R.string.cancel, null)
                        .create();
        // Dismissing through the view bucket keeps the dialog from outliving the fragment's view.
        addOnDestroyViewSubscription(BooleanSubscription.create((Action0) dialog::dismiss));
        dialog.show();
    }

    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.are_you_sure_you_want_to_log_out_on_this_device);
        Dialog dialog =
                builder
                        .setPositiveButton(
                                R.string.log_out,
                                (dialog1, which) -> logoutMyDevice(rpcApi.logout())
                        )
                        .setNegativeButton(android.R.string.cancel, null)
                        .create();
        addOnDestroyViewSubscription(BooleanSubscription.create((Action0) dialog::dismiss));
        dialog.show();
    }

    private void logoutAnotherDevice(Single<?> request) {
        // Kept in the onDestroy bucket, so the request survives view recreation. Success reloads
        // the profile before LogoutSuccessLogAction runs, and errors go to LogoutErrorRetryAction.
        addOnDestroySubscription(
                request
                        .doOnSuccess(new ReloadProfileAction(this))
                        .subscribe(
                                LogoutSuccessLogAction.INSTANCE,
                                new LogoutErrorRetryAction(this)
                        )
        );
    }

    private void logoutMyDevice(Single<?> request) {
        // Stopped again here because logoutSession reaches this path without going through
        // onLogoutClicked.
        liveStreamProvider.stopAndClear();
        addOnDestroySubscription(
                request
                        .doOnSuccess(o -> clearSocialNetworksCache())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new LogoutNavigateAction(this),
                                new LogoutErrorAction(this)
                        )
        );
    }

    private void clearSocialNetworksCache() {
        // With a null callback, the result of removing the cookies is not observed.
        CookieManager.getInstance().removeAllCookies(null);
        facebookHelper.logout();
    }
}
