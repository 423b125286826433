package com.brivivel.android.app.mvp.post

import android.net.Uri
import com.brivivel.android.app.model.SocialNetwork
import com.brivivel.android.app.mvp.Presenter

/**
 * The new-post screen's work besides the text: copying the picked photo into the app's storage
 * and turning on cross-posting to a connected social network.
 */
interface CreatePostPresenter : Presenter<CreatePostPresenter.View> {

    fun enableCrossPosting(socialNetwork: SocialNetwork)

    fun precacheImage(imageUri: Uri)

    fun removePrecachedImage(internalImageUri: Uri)

    interface View {
        fun onConnectNetwork(network: SocialNetwork)

        fun onCrossPostingEnabled(network: SocialNetwork, enabled: Boolean)

        fun onImagePrecaching(inProgress: Boolean)

        fun onInternalImageReceived(imageUri: Uri)

        fun onImagePrecachingFailed(error: Throwable)
    }
}
