/*
 * Loads a chat participant's profile for the view and reports whether it belongs to someone other
 * than the signed-in user. attach creates a SerialSubscription inside the attach composite.
 * loadParticipantInfo first tells the view loading started, then replaces any running fetch with a
 * new one whose result or error is delivered on the main thread. attach must run first, because
 * loadParticipantInfo uses the subscription it creates.
 */
package com.brivivel.android.app.mvp.chat;

import com.brivivel.android.app.model.chat.ChatParticipant;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

import rx.android.schedulers.AndroidSchedulers;

public class ChatParticipantPresenterImpl extends BasePresenter<ChatParticipantPresenter.View> implements ChatParticipantPresenter {

    private final RpcApi rpcApi;
    private final UserProfileProvider userProfileProvider;

    /**
     * Holds at most one profile fetch; setting a new one unsubscribes the previous, so after quick
     * repeated requests only the last one is shown.
     */
    private SerialSubscription loadProfileSubscription;

    public ChatParticipantPresenterImpl(RpcApi rpcApi, UserProfileProvider userProfileProvider) {
        this.rpcApi = rpcApi;
        this.userProfileProvider = userProfileProvider;
    }

    @Override
    public void attach(ChatParticipantPresenter.View view, CompositeSubscription subscription) {
        subscribeToLoadProfile(subscription);
    }

    public void subscribeToLoadProfile(CompositeSubscription subscription) {
        loadProfileSubscription = new SerialSubscription();
        subscription.add(loadProfileSubscription);
    }

    @Override
    public void loadParticipantInfo(ChatParticipant chatParticipant) {
        withView(view -> view.onParticipantInfoLoading());
        loadProfileSubscription.set(rpcApi.fetchProfile(chatParticipant.getId())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Profile>() {
                @Override
                public void call(Profile profile) {
                    onProfileLoaded(profile);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    onLoadingError(throwable);
                }
            }));
    }

    private void onLoadingError(final Throwable throwable) {
        withView(view -> view.onParticipantInfoLoadingError(throwable));
    }

    private void onProfileLoaded(final Profile profile) {
        final Profile ownProfile = userProfileProvider.profile();
        // False when the user's own profile is not loaded, so an unknown own profile is treated as
        // the same user rather than someone else.
        boolean isOtherUser = ownProfile != null && !ownProfile.id().equals(profile.id());
        withView(view -> view.onParticipantInfoLoaded(profile, isOtherUser));
    }
}
