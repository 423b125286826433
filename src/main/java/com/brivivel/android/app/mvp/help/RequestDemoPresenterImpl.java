/*
 * Sends a demo request after checking the email locally, and prefills the form from the stored
 * profile. attach creates a serial subscription inside the view's composite and passes the profile
 * to the view when one exists, so requestDemo must follow attach. Each request replaces any
 * pending one, and its outcome is handled on the main thread by the success and error handler
 * objects.
 */
package com.brivivel.android.app.mvp.help;

import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.Utils;

import app.presenter.help.handlers.RequestDemoErrorAction;
import app.presenter.help.handlers.RequestDemoSuccessAction;

import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

import rx.android.schedulers.AndroidSchedulers;

public class RequestDemoPresenterImpl
        extends BasePresenter<RequestDemoPresenter.View>
        implements RequestDemoPresenter {

    private final RpcApi rpcApi;
    private final UserProfileProvider userProfileProvider;

    private SerialSubscription innerSubscription;

    public RequestDemoPresenterImpl(
            final RpcApi rpcApi,
            final UserProfileProvider userProfileProvider
    ) {
        this.rpcApi = rpcApi;
        this.userProfileProvider = userProfileProvider;
    }

    @Override
    public void attach(View view,
                       CompositeSubscription subscription) {
        innerSubscription = new SerialSubscription();
        subscription.add(innerSubscription);

        // With no stored profile the view receives no callback and the form stays as is.
        final Profile profile = userProfileProvider.profile();
        if (profile != null) {
            view.onProfileReceived(profile);
        }
    }

    @Override
    public void requestDemo(String userName, String email, String company) {
        // An invalid email stops here, before any network call is made.
        if (!Utils.isValidEmail(email)) {
            withView(View::onEmailInvalid);
            return;
        }

        // The fourth argument is always an empty string; setting the serial subscription cancels
        // any earlier request still pending.
        innerSubscription.set(rpcApi.requestDemo(userName, email, company, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestDemoSuccessAction(this), new RequestDemoErrorAction(this)));
    }

}
