package com.brivivel.android.app.mvp.settings

import android.net.Uri
import com.brivivel.android.app.model.SocialNetwork
import com.brivivel.android.app.model.profile.SocialNetworkInfo
import com.brivivel.android.app.mvp.Presenter

/**
 * Connects a social network through its sign-in page: [authorize] gives the page to open, and
 * [connect] takes the page's callback.
 */
interface SocialNetworkConnectorPresenter : Presenter<SocialNetworkConnectorPresenter.View> {

    fun authorize(network: SocialNetwork)

    fun connect(network: SocialNetwork, authCallbackUri: Uri): Boolean

    interface View {
        fun onAuthorize(url: String)

        fun onSocialAuthInfoNotFound()

        fun onSocialPermissionsNotGranted()

        fun onSocialNetworkConnected(info: SocialNetworkInfo)

        fun onSocialNetworkConnectionError()
    }
}
