/*
 * Shared base for login screens. It injects its providers through BaseAppFragment, keeps the
 * access-code field's visibility in step with access and app settings, and turns the result of a
 * sign-in or sign-up call into follow-up work. handleAuthResult is the entry point. On success it
 * logs the event and runs loginedAction, which reloads profile, events and attendee data and waits
 * for a settled profile before SignupCompleteHandler runs. On failure it hides progress and either
 * reopens the access-code field or reports an error. Subclasses supply showAccessCodeField and
 * hideProgress and may claim RPC errors through isRpcErrorHandled.
 */
package com.brivivel.android.app.fragments.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import butterknife.OnClick;
import butterknife.Optional;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.data.reductor.AppSettings;
import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.providers.SecurityApiException;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.EventsProvider;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.search.SoftKeyboardWatchdog;
import com.yheriatovych.reductor.Cursor;

import app.ui.fragments.actions.AccessCodeHelpClickListener;
import app.ui.fragments.actions.AccessCodeVisibility;
import app.ui.fragments.actions.DismissDialogCallback;
import app.ui.fragments.actions.HasSettingsFilter;
import app.ui.fragments.actions.LoginErrorSwallower;
import app.ui.fragments.actions.SignupCompleteHandler;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.functions.Func2;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseLoginFragment
        extends BaseAppFragment
        implements AppStageInjectable,
                   SoftKeyboardWatchdog.SoftKeyboardListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Filled in BaseAppFragment.onAttach because this class implements AppStageInjectable, so
     * these fields are unusable before attach.
     */
    @Inject
    public RpcApi rpcApi;
    @Inject
    public UserProfileProvider userProfileProvider;
    @Inject
    public EventsProvider eventsProvider;
    @Inject
    public AppSettingsProvider settingsProvider;
    @Inject
    public FlowUtils flowUtils;
    @Inject
    public UserAttendeeProvider userAttendeeProvider;

    /**
     * Watches only between onResume and onPause; its events arrive through onKeyboardShown and
     * onKeyboardHidden.
     */
    private final SoftKeyboardWatchdog keyboardWatchdog = new SoftKeyboardWatchdog();

    @Inject
    public Cursor<AccessSettings.State> accessCursor;

    /**
     * Optional, so a layout without need_help simply has no click binding. The positive button
     * goes to AccessCodeHelpClickListener with hub settings read at click time; the negative
     * button dismisses.
     */
    @Optional
    @OnClick(R.id.need_help)
    public void showHelpDialog() {
        HubSettings hubSettings = settingsProvider.getHubSettings();

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .title(R.string.event_id)
                .content(R.string.an_event_id_is_assigned_to_registered_attendees)
                .positiveText(R.string.contact_support)
                .negativeText(R.string.close);
        builder.onPositive(new AccessCodeHelpClickListener(this, hubSettings));
        builder.onNegative(DismissDialogCallback.INSTANCE);
        builder.show();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Deduplicated on access() alone, so changes to other fields of the state emit nothing.
        Observable accessUpdates = RxUtils.asObservable(accessCursor).distinctUntilChanged(AccessSettings.State::access);
        Observable settingsUpdates = settingsProvider.settingsUpdates();
        Func2 combiner = (Func2<AccessSettings.State, AppSettings.State, Pair>) Pair::new;
        // withLatestFrom emits only when access changes, and it drops any access change that
        // arrives before settingsUpdates has produced a value. Each pair must pass
        // HasSettingsFilter before AccessCodeVisibility sees it, and the subscription ends with
        // the view.
        addOnDestroyViewSubscription(
                accessUpdates.withLatestFrom(settingsUpdates, combiner)
                .filter(HasSettingsFilter.INSTANCE)
                .subscribe(new AccessCodeVisibility(this))
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started on resume and stopped on pause, so the watchdog is not left listening while the
        // fragment is off-screen.
        keyboardWatchdog.startWatching(getActivity(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        keyboardWatchdog.stopWatching();
    }

    /**
     * Empty defaults; subclasses override them to react to the keyboard.
     */
    @Override
    public void onKeyboardShown() {

    }

    @Override
    public void onKeyboardHidden() {

    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 27 is handled here. An OK result is passed to the activity, which then
        // finishes; any other result for that code is dropped rather than sent to super. All other
        // codes go to super.
        if (requestCode == 27) {
            if (resultCode == Activity.RESULT_OK) {
                getBaseActivity().setResult(Activity.RESULT_OK);
                getBaseActivity().finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reloads the three providers, then waits for a profile that has been stable for 3 seconds.
     * For example, updates at 0 s and 1 s yield one value at 4 s. The first value accepted by
     * RxUtils.notNull completes the stream. A timeout after a minute, like any other error,
     * becomes a value through LoginErrorSwallower, so SignupCompleteHandler runs on the main
     * thread in every case.
     */
    private void loginedAction() {
        userProfileProvider.reload();
        eventsProvider.reload();
        userAttendeeProvider.reload();
        Observable profileUpdates = userProfileProvider.profileUpdates();
        // debounce needs a scheduler for its timer. The computation scheduler is used here, which
        // is why results are moved to the main thread before the handler.
        Scheduler scheduler = Schedulers.computation();
        addOnDestroyViewSubscription(
                profileUpdates
                        .debounce(3L, TimeUnit.SECONDS, scheduler)
                        .first(RxUtils.notNull)
                        .timeout(1L, TimeUnit.MINUTES)
                        .onErrorReturn(LoginErrorSwallower.INSTANCE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SignupCompleteHandler(this))
        );
    }

    /**
     * The Single's value picks the event to log: true logs a sign-up, false a sign-in. Results are
     * delivered on the main thread and cancelled with the view.
     */
    public void handleAuthResult(Single<Boolean> apiCallSingle) {
        addOnDestroyViewSubscription(
                apiCallSingle
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                isSignup -> {
                                    if (isSignup) {
                                        Logbook.logSignUp();
                                    } else {
                                        Logbook.logSignIn();
                                    }
                                    loginedAction();
                                },
                                e -> {
                                    hideProgress();
                                    // A SecurityApiException clears the stored access code and
                                    // shows the field for re-entry. A JsonRpcException that
                                    // isRpcErrorHandled accepts is left to the subclass.
                                    // Everything else reaches Utils.userError, with the
                                    // unknown-error text as fallback.
                                    if (e instanceof SecurityApiException) {
                                        handleSecurityApiException();
                                    } else if (!(e instanceof JsonRpcException && isRpcErrorHandled((JsonRpcException) e))) {
                                        Utils.userError(getBaseActivity(), e, getString(R.string.unknown_error), "Problem while signin/signup");
                                    }
                                }
                        )
        );
    }

    public abstract void showAccessCodeField(boolean show);

    private void handleSecurityApiException() {
        settingsProvider.setAccessCode(null);
        showAccessCodeField(true);
    }

    /**
     * @return True if error has been handled, false otherwise
     * */
    public boolean isRpcErrorHandled(JsonRpcException e) {
        // The default claims no RPC error, so every JsonRpcException falls through to the generic
        // error message.
        return false;
    }

    public abstract void hideProgress();
}
