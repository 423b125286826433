/*
 * Collects an access code, stores it through the app settings provider and watches two streams to
 * learn the result. The config provider's view state shows when the reload ends, and the access
 * cursor shows the access state that follows. onSubmitClick subscribes to that chain before
 * storing the code, and the Boolean it yields goes to AccessCodeResultAction on the main thread.
 * Subscriptions are registered with addOnDestroyViewSubscription, which ties them to the
 * fragment's view.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.brivivel.android.app.widget.ProgressLayout;
import com.yheriatovych.reductor.Cursor;

import app.listeners.AccessCodeFocusAction;
import app.listeners.AccessCodeHelpClickListener;
import app.listeners.AccessCodeResultAction;
import app.listeners.AccessCodeSubmitListener;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Asks for the access code of a private app. The code's hash goes into the access settings and
 * the configuration is reloaded with it; the reload's outcome grants or refuses access.
 */
public class AccessCodeFragment extends BaseAppFragment implements AppStageInjectable {

    @BindView(R.id.progress_layout) public ProgressLayout mProgressLayout;
    @BindView(R.id.access_code_edit_text) public FloatLabelEditText mAccessCode;

    @Inject public AppSettingsProvider appSettingsProvider;
    @Inject public AppConfigsProvider appConfigsProvider;
    /**
     * Holds the current access state; accessAfterReload reads it once as a baseline and then
     * watches it for the next state.
     */
    @Inject public Cursor<AccessSettings.State> accessCursor;

    @Override public int getLayoutResource() {
        return R.layout.fragment_access_code;
    }

    @Override public String getTitle(Context context) {
        return context.getString(R.string.access_code_title);
    }

    @Override public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAccessCode.getEditText().setOnEditorActionListener(new AccessCodeSubmitListener(this));

        // Runs AccessCodeFocusAction 500 ms after the view exists, hopping to the main thread
        // because RxJava's timer emits on its computation scheduler.
        addOnDestroyViewSubscription(Observable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccessCodeFocusAction(this)));
    }

    /**
     * Emits whether access was granted once the configuration reload that the code started ends
     * and the grant or denial that the reload brings has reached the access state; when none comes
     * (a right code while access stood), the access stands as it was.
     */
    private Observable<Boolean> accessAfterReload() {
        // skipWhile drops states until the first loading one, so an idle state seen on subscribing
        // is not taken as the end. filter then passes the first non-loading state after it, and
        // first() keeps only that one: the states idle, loading, loading, done yield done. The
        // access state at that moment is the baseline. The first cursor state that is a different
        // object wins; if none comes within 2 s, the baseline itself is emitted, then mapped to
        // its access flag.
        return appConfigsProvider.viewState()
                .skipWhile(viewState -> !viewState.loading())
                .filter(viewState -> !viewState.loading())
                .first()
                .map(viewState -> accessCursor.getState())
                .flatMap(before -> RxUtils.asObservable(accessCursor)
                        .filter(state -> state != before)
                        .first()
                        .timeout(2L, TimeUnit.SECONDS, Observable.just(before)))
                .map(AccessSettings.State::access);
    }

    @OnClick(R.id.access_code_submit) public void onSubmitClick() {
        // Only surrounding whitespace is trimmed; an empty code is still stored.
        final String code = mAccessCode.getEditText().getText().toString().trim();

        mProgressLayout.switchState(ProgressLayout.State.PROGRESS);
        // The chain is subscribed before the code is stored so that, if storing it starts the
        // reload at once, the loading state is not missed.
        addOnDestroyViewSubscription(accessAfterReload()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccessCodeResultAction(this)));
        appSettingsProvider.setAccessCode(code);
    }

    @OnClick(R.id.access_code_help) public void onHelpClick() {
        // Hub settings are read when help is tapped and handed to AccessCodeHelpClickListener for
        // the positive button; the negative button has no handler.
        final HubSettings settings = appSettingsProvider.getHubSettings();
        new MaterialDialog.Builder(getContext())
                .content(R.string.access_code_help_message)
                .positiveText(R.string.access_code_contact_support)
                .negativeText(android.R.string.cancel)
                .onPositive(new AccessCodeHelpClickListener(this, settings))
                .show();
    }
}
