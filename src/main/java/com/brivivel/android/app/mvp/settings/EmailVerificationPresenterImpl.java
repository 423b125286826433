/*
 * Confirms an email verification link by requesting it over OkHttp and reading the JSON reply as a
 * VerificationStatus, and resends verification emails through RPC. attach must run first to create
 * innerSubscription, a serial subscription shared by verification and resending, so starting one
 * cancels whichever is running. sendEmailInProgress stops a second resend from starting while one
 * is in flight. It is cleared on every notification of the resend and on detach. Whether the user
 * is logged in is taken from whether the profile provider holds a profile.
 */
package com.brivivel.android.app.mvp.settings;

import com.brivivel.android.app.EndpointHelper;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.presenter.settings.EmailVerificationErrorAction;
import app.presenter.settings.EmailVerificationFailedAction;
import app.presenter.settings.EmailVerificationHideProgressAction;
import app.presenter.settings.EmailVerificationSendAction;
import app.presenter.settings.VerificationStatusAction;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

import timber.log.Timber;
import rx.android.schedulers.AndroidSchedulers;

public class EmailVerificationPresenterImpl extends BasePresenter<EmailVerificationPresenter.View> implements EmailVerificationPresenter {

    private final OkHttpClient httpClient;
    private final RpcApi rpcApi;

    /**
     * Guards resends only; verification requests do not touch it.
     */
    private final AtomicBoolean sendEmailInProgress;
    private final UserProfileProvider userProfileProvider;
    private final ObjectMapper mapper;
    private SerialSubscription innerSubscription;

    /**
     * VERIFIED needs result "OK". LINK_EXPIRED needs an expired-token error and a logged-in user.
     * Every other outcome is ERROR.
     */
    public enum VerificationStatus {
        VERIFIED,
        LINK_EXPIRED,
        ERROR
    }

    public EmailVerificationPresenterImpl(ObjectMapper mapper,
                                          OkHttpClient httpClient,
                                          RpcApi rpcApi,
                                          UserProfileProvider userProfileProvider) {
        this.mapper = mapper;
        this.httpClient = httpClient;
        this.rpcApi = rpcApi;
        this.userProfileProvider = userProfileProvider;
        this.sendEmailInProgress = new AtomicBoolean();
    }

    /**
     * Builds an unexecuted GET call, since OkHttp's default method is GET. Execution is left to
     * the caller's Rx wrapper.
     */
    private Call createHttpRequest(String url) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // JSON accept header plus the app's common endpoint headers
        Headers.Builder headersBuilder = new Headers.Builder();
        headersBuilder.add("Accept", "application/json");
        EndpointHelper.addHeaders(headersBuilder);
        requestBuilder.headers(headersBuilder.build());
        return httpClient.newCall(requestBuilder.build());
    }

    /**
     * {"result":"OK"} gives VERIFIED. {"error":"Token is expired"} gives LINK_EXPIRED with a
     * profile present and ERROR without one. Any non-2xx status gives ERROR without reading the
     * body. Parse failures are logged at debug level and also fall through to ERROR.
     */
    private VerificationStatus processVerificationsResponse(Response response) {
        if (response.isSuccessful()) {
            try {
                String body = response.body().string();
                JsonNode jsonResult = mapper.readTree(body).path("result");
                if (jsonResult != null && "OK".equals(jsonResult.asText())) {
                    return VerificationStatus.VERIFIED;
                }
                JsonNode jsonError = mapper.readTree(body).path("error");
                if (jsonError != null && "Token is expired".equals(jsonError.asText())) {
                    if (isUserLoggedIn()) {
                        return VerificationStatus.LINK_EXPIRED;
                    }
                }
            } catch (Throwable t) {
                Timber.d(t, "Error during parsing email verification response.");
            }
        }
        // Reached for non-2xx replies, unrecognised JSON and parse failures, all of which end as
        // ERROR.
        response.body().close();
        return VerificationStatus.ERROR;
    }

    /**
     * Called from attach, so innerSubscription lives inside the attach-time composite.
     */
    public void initSubscriptions(CompositeSubscription subscription) {
        subscription.add(innerSubscription = new SerialSubscription());
    }

    @Override
    public void attach(View view, CompositeSubscription compositeSubscription) {
        initSubscriptions(compositeSubscription);
    }

    private boolean isUserLoggedIn() {
        return userProfileProvider.profile() != null;
    }

    private String getUserEmail() {
        // Null when logged out. Otherwise the email is read from the profile's social map under
        // "brivivel".
        return isUserLoggedIn() ? userProfileProvider.profile().social().get("brivivel") : null;
    }

    @Override
    public void verifyEmail(String link) {
        withView(View::showVerificationProgress);
        // map runs on whichever thread delivers the response. The hide-progress step sits after
        // observeOn, so it runs on the main thread for success and error alike, before the
        // subscriber handles the status.
        innerSubscription.set(RxUtils.fromOkCall(createHttpRequest(link))
                .map(this::processVerificationsResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEach(new EmailVerificationHideProgressAction(this))
                .subscribe(new VerificationStatusAction(this), new EmailVerificationErrorAction(this)));
    }

    @Override
    public void updateUserStatus() {
        userProfileProvider.reload();
    }

    @Override
    public void resendVerificationEmail() {
        // When logged out, or when the profile has no "brivivel" entry, the email is null and
        // resendVerificationTo does nothing, not even show progress.
        String email = getUserEmail();
        resendVerificationTo(email);
    }

    @Override
    public void resendVerificationTo(String email) {
        // The null check comes first, so a null email never claims the flag. compareAndSet lets
        // only one caller through while the flag is set; later calls return silently.
        if (email != null && sendEmailInProgress.compareAndSet(false, true)) {
            withView(View::showVerificationProgress);
            innerSubscription.set(rpcApi.profileResendVerification()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEach(notification -> {
                        sendEmailInProgress.set(false);
                        withView(View::hideVerificationProgress);
                    })
                    .subscribe(new EmailVerificationSendAction(this, email),
                            new EmailVerificationFailedAction(this)));
        }
    }

    /**
     * Failure and error reports are told the same way: the login state is read at the moment of
     * reporting.
     */
    public void reportVerificationFailure(View v) {
        v.onEmailVerificationError(isUserLoggedIn());
    }

    public void reportVerificationError(View v) {
        v.onEmailVerificationError(isUserLoggedIn());
    }

    @Override
    public void detachView() {
        super.detachView();
        // Clears the flag so that a resend still pending at detach cannot block resends after the
        // view is attached again.
        sendEmailInProgress.set(false);
    }
}
