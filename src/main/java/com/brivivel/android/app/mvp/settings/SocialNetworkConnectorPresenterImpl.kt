/*
 * Runs the flow for linking a LinkedIn or Twitter account. First, authorize fetches auth info and
 * passes its URL to the view. Then connect takes the callback URI that comes back, checks it,
 * reads its query parameters and asks the user profile provider to connect in a coroutine. Every
 * outcome reaches the view through nullable calls, so results are dropped if no view is attached.
 */
package com.brivivel.android.app.mvp.settings

import android.net.Uri
import com.brivivel.android.app.model.SocialNetwork
import com.brivivel.android.app.model.profile.SocialNetworkInfo
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.utils.await
import kotlinx.coroutines.launch

class SocialNetworkConnectorPresenterImpl(
    val userProfileProvider: UserProfileProvider
) : BasePresenterKt<SocialNetworkConnectorPresenter.View>(), SocialNetworkConnectorPresenter {

    override fun authorize(network: SocialNetwork) {
        // Any exception from the fetch or the await is caught, so the view gets exactly one of the
        // two callbacks.
        launch {
            runCatching { userProfileProvider.fetchSocialNetworkAuthInfo(network).await() }
                .onSuccess { view?.onAuthorize(it.url) }
                .onFailure { view?.onSocialAuthInfoNotFound() }
        }
    }

    /**
     * The return value tells whether the callback was accepted and a connection was started, not
     * whether it succeeded. The outcome arrives later through the view, and unsupported networks
     * return false without reading the URI.
     */
    override fun connect(network: SocialNetwork, authCallbackUri: Uri): Boolean {
        return when (network) {
            SocialNetwork.linkedin -> connect(authCallbackUri, ::connectLinkedIn)
            SocialNetwork.twitter -> connect(authCallbackUri, ::connectTwitter)
            else -> false
        }
    }

    // Only callbacks coming back to the expected host are accepted.
    private fun connect(callbackUri: Uri, connectAction: (Uri) -> Unit): Boolean {
        // A URI whose host differs even slightly, such as a subdomain, is rejected and returns
        // false.
        val authUri = callbackUri.takeIf { it.host == "callback.example" }
        return if (authUri != null) {
            connectAction(authUri)
            true
        } else {
            false
        }
    }

    private fun connectLinkedIn(callbackUri: Uri) {
        launch {
            // A missing code is treated as the user declining, so no provider call is made.
            val authCode: String? = callbackUri.getQueryParameter("code")
            if (authCode == null) {
                view?.onSocialPermissionsNotGranted()
                return@launch
            }
            val result: Result<SocialNetworkInfo> =
                runCatching { userProfileProvider.connectLinkedIn(authCode).await() }
            result.onSuccess { view?.onSocialNetworkConnected(it) }
            result.onFailure { view?.onSocialNetworkConnectionError() }
        }
    }

    private fun connectTwitter(callbackUri: Uri) {
        launch {
            val authToken = callbackUri.getQueryParameter("oauth_token")
            val verifier = callbackUri.getQueryParameter("oauth_verifier")
            // Both parameters must be present; if either is missing, it counts as permissions not
            // granted.
            if (authToken == null || verifier == null) {
                view?.onSocialPermissionsNotGranted()
                return@launch
            }
            // Provider errors, including those raised by await, are reported as a connection
            // error.
            val result: Result<SocialNetworkInfo> = runCatching { userProfileProvider.connectTwitter(authToken, verifier).await() }
            result.onSuccess { view?.onSocialNetworkConnected(it) }
            result.onFailure { view?.onSocialNetworkConnectionError() }
        }
    }

    private fun safeConnect(connectAction: (UserProfileProvider) -> SocialNetworkInfo) {
        val result: Result<SocialNetworkInfo> = runCatching { connectAction(userProfileProvider) }
        result.onSuccess { view?.onSocialNetworkConnected(it) }
        result.onFailure { view?.onSocialNetworkConnectionError() }
    }
}
