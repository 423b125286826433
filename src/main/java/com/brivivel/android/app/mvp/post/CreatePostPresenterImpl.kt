/*
 * Backs the create-post screen: it decides whether cross-posting to a social network can be
 * switched on, and it copies a chosen image into internal storage before the post uses it. One
 * imagePrecaching flag is shared by the copy coroutine and view attachment, so a view that
 * attaches during a copy still shows progress. Each cross-posting request reads the current user
 * profile again. A network that is not connected is reported as disabled, and the view is asked to
 * connect it.
 */
package com.brivivel.android.app.mvp.post

import android.graphics.Bitmap
import android.net.Uri

import com.brivivel.android.app.model.SocialNetwork
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.utils.PhotoUtils
import com.brivivel.android.app.utils.helpers.InternalFileManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreatePostPresenterImpl
(
        private val userProfileProvider: UserProfileProvider
) : BasePresenterKt<CreatePostPresenter.View>(), CreatePostPresenter {

    // Survives view detach and reattach, and changes only through onImagePrecaching.
    private var imagePrecaching = false

    private fun onImagePrecaching(inProgress: Boolean) {
        // The view hears only real changes, so repeated true or repeated false calls produce one
        // callback.
        if (inProgress != imagePrecaching) {
            imagePrecaching = inProgress
            view?.onImagePrecaching(imagePrecaching)
        }
    }

    private fun requestAuthentication(view: CreatePostPresenter.View, socialNetwork: SocialNetwork) {
        view.onCrossPostingEnabled(socialNetwork, false)
        view.onConnectNetwork(socialNetwork)
    }

    // Replays the current precaching state, so a reattached view matches a copy that is still
    // running.
    override fun onViewAttached() {
        view?.onImagePrecaching(imagePrecaching)
    }

    override fun enableCrossPosting(socialNetwork: SocialNetwork) {

        view?.let { view ->

            val profile = userProfileProvider.profile()
            // With no profile, cross-posting stays off and no connect request is sent.
            if (profile != null) {

                if (profile.isConnectedTo(socialNetwork)) {
                    view.onCrossPostingEnabled(socialNetwork, true)
                } else {
                    requestAuthentication(view, socialNetwork)
                }
            } else {
                view.onCrossPostingEnabled(socialNetwork, false)
            }
        }
    }

    // Decoding runs on the IO dispatcher so the caller's thread is not blocked.
    suspend fun loadBitmap(imageUri: Uri): Bitmap {
        return withContext(Dispatchers.IO) {
            PhotoUtils.fromUri(imageUri, 4096)
        }
    }

    // Copies an external image into internal storage; internal images are used as they are.
    override fun precacheImage(imageUri: Uri) {
        launch {
            val fileManager = InternalFileManager.get()
            runCatching {
                // Internal URIs skip the copy and never switch the progress flag on.
                if (with(fileManager) { imageUri.isInternal() }) {
                    imageUri
                } else {
                    onImagePrecaching(true)
                    val bitmap = loadBitmap(imageUri)
                    // If the store returns null, the original external URI is passed on instead.
                    with(fileManager) { putAsync(imageUri, bitmap) }.await()
                            .let { it ?: imageUri }
                }
            }.onSuccess { internalUri ->
                onImagePrecaching(false)
                view?.onInternalImageReceived(internalUri)
            }.onFailure {
                // Both outcomes clear the flag, so progress is never left showing after a failure.
                onImagePrecaching(false)
                view?.onImagePrecachingFailed(it)
            }
        }
    }

    override fun removePrecachedImage(internalImageUri: Uri) {
        val fileManager = InternalFileManager.get()
        // removeAsync is started but not awaited; anything thrown while starting it is swallowed,
        // and the view is never told.
        runCatching { with(fileManager) { this@CreatePostPresenterImpl.removeAsync(internalImageUri) } }
    }
}
