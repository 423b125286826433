/*
 * Wraps the profile API and a reductor cursor over UserProfile.State so callers can read the
 * cached profile, watch it change and change it. Calls that connect or disconnect a social network
 * trigger reload() when they succeed, while settings changes dispatch an enableSetting action
 * instead of calling the API. Readers use profile() for the current snapshot, justProfile() for a
 * one-shot Single, or profileUpdates() for a stream that hides states still reloading. Every
 * reload goes through the private reload(state), which dispatches only for social apps and only
 * when no reload is already running.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.dagger.annotations.ForApplication
import com.brivivel.android.app.data.reductor.meta.UserProfile
import com.brivivel.android.app.model.SocialNetwork
import com.brivivel.android.app.model.profile.Profile
import com.brivivel.android.app.model.profile.SocialNetworkAuth
import com.brivivel.android.app.model.profile.SocialNetworkInfo
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.providers.retroapi.api.ProfileApi
import com.brivivel.android.app.utils.AppMetadataHelper
import com.brivivel.android.app.utils.asFlow
import com.brivivel.android.app.utils.rx.RxUtils
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher

import java.util.Objects

import kotlinx.coroutines.flow.Flow

import rx.Completable
import rx.Observable
import rx.Single

class UserProfileProvider(@ForApplication rpcApi: RpcApi,
                          @ForApplication private val dispatcher: Dispatcher,
                          private val userProfileCursor: Cursor<UserProfile.State>,
                          private val appMetadataHelper: AppMetadataHelper) {

    /**
     * RpcApi is assigned straight to a ProfileApi field, so it must be a ProfileApi subtype.
     */
    private val profileApi: ProfileApi = rpcApi

    /**
     * The action is dispatched only when the stored value differs from the wanted one, so repeated
     * calls add no redundant actions; either way the answer comes from justProfile(). Example:
     * enablePushNotifications(true) calls this with ("disable_push", false); if the stored value
     * is "true", then true != false and the action is dispatched.
     */
    private fun enableSetting(settingName: String, enable: Boolean): Single<Profile> {
        if (isSettingEnabled(settingName) != enable) {
            dispatcher.dispatch(UserProfile.actionsCreator.enableSetting(settingName, enable))
        }
        return justProfile()
    }

    private fun isSettingEnabled(settingName: String): Boolean {
        // A missing profile, settings map or key counts as false; a present value counts as true
        // only when it reads "true" in any letter case.
        return profile()?.settings()?.get(settingName)?.toBoolean()?:false
    }

    fun connectFacebook(userId: String, metadata: String?): Completable {
        return if (metadata != null) {
            val c0 = profileApi.profileConnect(SocialNetwork.facebook, userId)
            val c1 = profileApi.profileSettings(SocialNetwork.facebook.metadataName, metadata)
            // These throw at once if either API call returned null, before anything is subscribed.
            Objects.requireNonNull(c0)
            Objects.requireNonNull(c1)
            // Combines the connect and settings requests into one Completable
            Completable.concat(c0, c1).doOnCompleted { reload() }
        } else {
            // Null metadata never reaches the server; the error is delivered to whoever
            // subscribes.
            Completable.error(IllegalArgumentException("Facebook metadata is empty"))
        }
    }

    fun connectLinkedIn(oAuthToken: String): Single<SocialNetworkInfo> {
        // The reload starts only after the server accepts the token, so the new connection shows
        // up in the cursor afterwards.
        return profileApi.profileConnectLinkedIn(oAuthToken).doOnSuccess { reload() }
    }

    fun connectTwitter(oAuthToken: String, oAuthTokenVerifier: String): Single<SocialNetworkInfo> {
        return profileApi.profileConnectTwitter(oAuthToken, oAuthTokenVerifier)
                         .doOnSuccess { reload() }
    }

    fun disconnect(socialNetwork: SocialNetwork): Completable {
        // The request goes ahead only if the cached profile reports a connection to this network;
        // the value that social() holds under the network's name is sent with it.
        val profile = profile()?.takeIf { it.isConnectedTo(socialNetwork) }
        return if (profile != null) {
            profileApi.profileDisconnect(socialNetwork, profile.social().get(socialNetwork.name)).doOnCompleted { reload() }
        } else {
            Completable.error(IllegalStateException("Social network has already been disconnected"))
        }
    }

    fun enableMessaging(enable: Boolean) {
        // The event is logged on every call, even when the setting already has the wanted value.
        if (enable) Logbook.logChatEnablePrivateMessaging()
        else Logbook.logChatDisablePrivateMessaging()

        // The stored flag is inverted: enabling messaging stores disable_messaging as false.
        enableSetting("disable_messaging", !enable)
    }

    fun enablePushNotifications(enable: Boolean): Single<Profile> {
        return enableSetting("disable_push", !enable)
    }

    fun enableSounds(enable: Boolean): Single<Profile> {
        return enableSetting("disable_sounds", !enable)
    }

    fun fetchSocialNetworkAuthInfo(socialNetwork: SocialNetwork): Single<SocialNetworkAuth> {
        return profileApi.fetchSocialAuthUrl(socialNetwork)
    }

    fun getLinkedInInfo(): Single<SocialNetworkInfo> {
        return profileApi.fetchConnectedLinkedInAccount()
    }

    fun getTwitterInfo(): Single<SocialNetworkInfo> {
        return profileApi.fetchConnectedTwitterAccount()
    }

    /**
     * These read inverted flags; with no stored value the disable flag reads false, so messaging,
     * push and sounds all default to enabled.
     */
    fun isMessagingEnabled() = !isSettingEnabled("disable_messaging")

    fun isPushNotificationsEnabled() = !isSettingEnabled("disable_push")

    fun isSoundsEnabled() = !isSettingEnabled("disable_sounds")

    fun justProfile(): Single<Profile> {
        val profile = profile()
        return if (profile != null) {
            Single.just(profile)
        } else {
            // With no cached profile, profileUpdates() asks for a reload, and this waits for the
            // first non-null profile from a state that is not reloading.
            profileUpdates().first(RxUtils.notNull).toSingle()
        }
    }

    fun profile(): Profile? {
        return userProfileCursor.getState().profile()
    }

    fun profileUpdates(): Observable<Profile> {
        // The reload is requested when this method is called, not when the returned Observable is
        // subscribed.
        if (profile() == null) {
            reload()
        }
        return RxUtils.asObservable(userProfileCursor)
                .filter(NotReloadingFilter)
                .map(ProfileMapper)
    }

    /**
     * Unlike profileUpdates(), this emits raw states, including those still reloading, and never
     * requests a reload.
     */
    fun profileUpdatesFlow(): Flow<UserProfile.State> = userProfileCursor.asFlow()

    fun reload() = reload(userProfileCursor.getState())

    /**
     * A ticket's session registration was completed and the server mailed its confirmation to the user:
     * the profile is loaded again, so the user's data (its e-mail among them) is current.
     */
    fun updateTickets(tickets: List<RegistrationTicket>) {
        if (tickets.isNotEmpty()) reload()
    }

    private fun reload(state: UserProfile.State) {
        // Skipping while a reload is running keeps overlapping callers, such as several successful
        // connects, from dispatching duplicate reloads; apps that are not social never reload.
        if (appMetadataHelper.isSocial() && !state.reloading()) {
            dispatcher.dispatch(UserProfile.actionsCreator.reload())
        }
    }

}
