/*
 * Presenter for the profile's social-network settings screen. On attach it combines profile
 * updates with hub settings into two title maps, connectable and connected, and pushes them to the
 * view on the main thread. Facebook connects through FacebookHelper callbacks: a login success
 * requests the profile, and the received profile is sent to userProfileProvider.connectFacebook.
 * Other networks hand a SocialNetworkAuthRequiredAction to the view. Disconnect, avatar and
 * connect calls share one SerialSubscription, so starting one cancels any still running. A connect
 * result that arrives while no view is attached is kept in onAttach and run on the next attach.
 */
package com.brivivel.android.app.mvp.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.profile.SocialNetworkInfo;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.social.FacebookHelper;
import com.brivivel.android.app.utils.social.SocialMetadataHelper;

import app.presenter.settings.SocialNetworksAuthErrorAction;
import app.presenter.settings.SocialNetworkAuthRequiredAction;
import app.presenter.settings.SocialNetworksLoadErrorHandler;
import app.presenter.settings.ConnectSocialNetworkAction;
import app.presenter.settings.SocialCommunicationFailureAction;
import app.presenter.settings.SocialCommunicationErrorWrapper;
import app.presenter.settings.SocialNetworkDisconnectAction;
import app.presenter.settings.SocialNetworkInfoHandler;
import app.presenter.settings.SocialDataUpdatedAction;
import app.presenter.settings.AvatarUriReceivedAction;
import app.presenter.settings.SocialNetworkConnectStartAction;
import app.presenter.settings.UriParseFunction;

import java.util.EnumMap;

import kotlin.Unit;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public class ProfileSocialNetworksPresenterImpl
        extends BasePresenter<ProfileSocialNetworksPresenter.View>
        implements ProfileSocialNetworksPresenter {

    /**
     * Request code matched in onAuthenticationResult. Results with any other code go to
     * FacebookHelper, so if this value matched a code the Facebook flow uses, that result would be
     * caught here and never reach the helper.
     */
    private static final int REQUEST_CODE_CONNECT_NETWORK = 13;

    /**
     * Holds at most one running action; set() unsubscribes the previous one. It is created in
     * attach, so any method that calls set() before the first attach throws NullPointerException.
     */
    private SerialSubscription actionSubscription;
    private final FacebookHelper facebookHelper;
    private final UserProfileProvider userProfileProvider;
    private final SocialMetadataHelper socialMetadataHelper;
    private final AppSettingsProvider appSettingsProvider;
    private final Context context;

    /**
     * Connect action from onAuthenticationResult waiting for a view; executeAttachAction runs it
     * and clears it.
     */
    private Action0 onAttach;

    public ProfileSocialNetworksPresenterImpl(Context context,
                                              UserProfileProvider userProfileProvider,
                                              SocialMetadataHelper socialMetadataHelper,
                                              AppSettingsProvider appSettingsProvider) {
        this.context = context;
        this.userProfileProvider = userProfileProvider;
        // Built here rather than passed in. Its callbacks are wired in attach and cleared in
        // detachView.
        this.facebookHelper = new FacebookHelper();
        this.socialMetadataHelper = socialMetadataHelper;
        this.appSettingsProvider = appSettingsProvider;
    }

    @Override
    public void attach(final View view, CompositeSubscription subscription) {
        // The profile-received callback is not set here; the login flow and the avatar flow each
        // install their own before requesting the profile.
        facebookHelper.setOnLoginFailed(this::onFacebookError);
        facebookHelper.setOnLoginSuccess(this::onFacebookLoginSucceed);
        facebookHelper.setOnProfileFailed(this::onFacebookError);

        // A new SerialSubscription is made on each attach and added to the caller's composite, so
        // unsubscribing that composite also cancels any running action.
        actionSubscription = new SerialSubscription();
        subscription.add(actionSubscription);

        // combineLatest emits nothing until both sources have emitted once, then emits again
        // whenever either changes. Null profiles are filtered out, so updateSocialNetworks always
        // receives a profile.
        Observable<Pair<EnumMap<SocialNetwork, String>, EnumMap<SocialNetwork, String>>>
                connectedSocials =
                Observable
                        .combineLatest(
                                userProfileProvider.profileUpdates()
                                        .filter(RxUtils.notNull),
                                appSettingsProvider.hubSettingsUpdates(),
                                this::updateSocialNetworks);

        subscription.add(
                connectedSocials
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SocialDataUpdatedAction(view))
        );

        // Runs after the subscriptions are in place, so a connect result deferred while detached
        // is handled with the view present.
        executeAttachAction();
    }

    /**
     * Clearing after the call makes the action fire once. If call() throws, onAttach stays set and
     * will run again on the next attach.
     */
    private void executeAttachAction() {
        if (null != onAttach) {
            onAttach.call();
            onAttach = null;
        }
    }

    @Override
    public void connectToNetwork(SocialNetwork network) {
        switch (network) {
            case facebook:
                // The view must be a Fragment or this cast throws ClassCastException. The login
                // result comes back through onAuthenticationResult to facebookHelper.onAuthResult.
                facebookHelper.login((Fragment) getView());
                break;
            default:
                withView(new SocialNetworkAuthRequiredAction(network));
        }
    }

    @Override
    public void detachView() {
        // Clears all four callbacks so the helper cannot call into this presenter after the view
        // leaves. The helper itself is kept and rewired on the next attach.
        facebookHelper.setOnLoginFailed(null);
        facebookHelper.setOnLoginSuccess(null);
        facebookHelper.setOnProfileFailed(null);
        facebookHelper.setOnProfileReceived(null);

        super.detachView();
    }

    @Override
    public void disconnectFromNetwork(SocialNetwork network) {

        // Logout runs only after the disconnect completes, so a failed disconnect keeps the local
        // Facebook session and goes to SocialNetworksLoadErrorHandler. doOnCompleted sits before
        // observeOn, so logout runs on whatever thread disconnect completes on.
        Completable disconnectCompletable =
                userProfileProvider
                        .disconnect(network)
                        .doOnCompleted(() -> logout(network));

        actionSubscription.set(
                disconnectCompletable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new SocialNetworkDisconnectAction(this, network),
                                new SocialNetworksLoadErrorHandler(this))
        );

    }

    /**
     * Only facebook has a local session to end; other networks fall through and do nothing.
     */
    private void logout(SocialNetwork network) {
        switch (network) {
            case facebook:
                facebookHelper.logout();
                break;
        }
    }

    // Returns the networks that can still be connected first and the connected ones second.
    private Pair<EnumMap<SocialNetwork, String>, EnumMap<SocialNetwork, String>>
    updateSocialNetworks(Profile profile, HubSettings hubSettings) {
        EnumMap<SocialNetwork, String> connectedNetworks = new EnumMap<>(SocialNetwork.class);
        EnumMap<SocialNetwork, String> disconnectedNetworks = new EnumMap<>(SocialNetwork.class);

        // Loops in enum declaration order, which EnumMap keeps. Disabled networks land in neither
        // map. Example: facebook enabled and connected, twitter enabled and not connected,
        // linkedin disabled gives first = {twitter} and second = {facebook}.
        for (SocialNetwork socialNetwork : SocialNetwork.values()) {
            if (!SocialNetwork.isEnabled(socialNetwork, hubSettings)) {
                continue;
            }

            String title = socialMetadataHelper.getSocialTitle(profile, socialNetwork);

            // The resource title is used only when the metadata helper gives none for this
            // profile.
            if (title == null) {
                // fallback
                title = context.getString(socialNetwork.getTitleId());
            }

            if (profile.isConnectedTo(socialNetwork)) {
                connectedNetworks.put(socialNetwork, title);
            } else {
                disconnectedNetworks.put(socialNetwork, title);
            }
        }

        return new Pair<>(disconnectedNetworks, connectedNetworks);
    }

    /**
     * A failure anywhere in the chain goes to SocialNetworksAuthErrorAction, including a failure
     * in the URL-to-Uri mapping.
     */
    private void onAvatarReceived(Single<SocialNetworkInfo> networkInfoSingle) {
        Single<Uri> uriSingle = networkInfoSingle
                .map(SocialNetworkInfo::getImageUrl)
                .map(UriParseFunction.INSTANCE);

        actionSubscription.set(
                uriSingle
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AvatarUriReceivedAction(this),
                                new SocialNetworksAuthErrorAction(this))
        );
    }

    @Override
    public void getUserAvatar(SocialNetwork network) {
        // linkedin and twitter fetch their info through the provider. facebook asks the helper for
        // the profile. Any other network does nothing.
        switch (network) {
            case linkedin:
                onAvatarReceived(userProfileProvider.getLinkedInInfo());
                break;
            case facebook:
                // This replaces the profile callback that onFacebookLoginSucceed installs; only
                // one profile consumer is active at a time.
                facebookHelper.setOnProfileReceived(new SocialNetworkInfoHandler(this));
                facebookHelper.requestProfile();
                break;
            case twitter:
                onAvatarReceived(userProfileProvider.getTwitterInfo());
                break;
        }
    }

    @Override
    public void onAuthenticationResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK stores a connect action. A cancelled result with this code is dropped and
        // never reaches facebookHelper.
        if (requestCode == REQUEST_CODE_CONNECT_NETWORK) {
            if (resultCode == Activity.RESULT_OK) {
                SocialNetworkInfo info = data.getParcelableExtra("connected_social_network_data");

                // Stored first so the action runs on the next attach when no view is present. When
                // a view is present, it runs now and is cleared.
                onAttach = new SocialNetworkConnectStartAction(this, info);

                if (null != getView()) {
                    executeAttachAction();
                }
            }
            return;
        }

        // Every other request code goes to the helper, which may fire the login success or failure
        // callbacks.
        facebookHelper.onAuthResult(requestCode, resultCode, data);
    }

    /**
     * Clears its own callback first so a later profile request, such as an avatar lookup, does not
     * connect again. A failed connect also ends the local Facebook session through logout. Unit is
     * returned because the helper's callbacks are Kotlin functions.
     */
    private Unit onFacebookProfileReceived(SocialNetworkInfo networkInfo) {
        facebookHelper.setOnProfileReceived(null);

        String socialData = socialMetadataHelper.createMetadata(networkInfo);

        actionSubscription.set(
                userProfileProvider
                        .connectFacebook(networkInfo.getUserId(), socialData)
                        .doOnError(e -> facebookHelper.logout())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new ConnectSocialNetworkAction(this, networkInfo),
                                new SocialCommunicationErrorWrapper(this)
                        )
        );

        return Unit.INSTANCE;
    }

    /**
     * Login success does not connect by itself. It installs onFacebookProfileReceived and requests
     * the profile, and the connect call happens once the profile arrives.
     */
    private Unit onFacebookLoginSucceed() {
        facebookHelper.setOnProfileReceived(this::onFacebookProfileReceived);
        facebookHelper.requestProfile();
        return Unit.INSTANCE;
    }

    /**
     * Shared by login and profile failures; the throwable is passed to the view unchanged.
     */
    private Unit onFacebookError(Throwable e) {
        withView(new SocialCommunicationFailureAction(e));
        return Unit.INSTANCE;
    }

    /**
     * Clears the profile callback so it fires once. It then wraps the info in Single.just so it
     * goes through the same Uri mapping and subscribers as the LinkedIn and Twitter avatars.
     */
    public Unit onSocialInfoReceived(SocialNetworkInfo networkInfo) {
        facebookHelper.setOnProfileReceived(null);
        onAvatarReceived(Single.just(networkInfo));
        return Unit.INSTANCE;
    }
}
