/*
 * Loads, caches and saves images for a crop screen. precacheImage reads the image off the main
 * thread, stores an internal copy and gives the view both the new URI and the bitmap. cropImage
 * asks the view to crop, and onImageCropped compresses the result and stores it under the internal
 * URI. The imagePrecaching flag is kept so that a view attaching mid-load can show the busy state.
 */
package com.brivivel.android.app.mvp.camera

import android.graphics.Bitmap
import android.net.Uri
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.utils.PhotoUtils
import com.brivivel.android.app.utils.helpers.InternalFileManager
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ImageCropPresenterImpl :
        BasePresenterKt<ImageCropPresenter.View>(),
        ImageCropPresenter {

    /**
     * Replayed by onViewAttached, so a view that attaches after precaching began still shows
     * progress.
     */
    private var imagePrecaching = false

    private fun onImagePrecaching(inProgress: Boolean) {
        imagePrecaching = inProgress
        view?.onImageProcessing(imagePrecaching)
    }

    override fun onViewAttached() {
        view?.onImageProcessing(imagePrecaching)
    }

    override fun cropImage() {
        view?.let { it ->
            it.onImageProcessing(true)
            it.onImageCrop(4096)
        }
    }

    /**
     * Runs on the IO dispatcher so the launching coroutine's thread is not blocked while reading
     * the image.
     */
    suspend fun loadBitmap(imageUri: Uri): Bitmap = withContext(Dispatchers.IO) {
        PhotoUtils.fromUri(imageUri, 4096)
    }

    override fun onImageCropped(internalImageUri: Uri, bitmap: Bitmap) {
        launch {
            val file = InternalFileManager.get()

            runCatching {
                ByteArrayOutputStream().use { stream ->
                    PhotoUtils.compressImage(bitmap, stream)
                    // The compressed bytes become a new input stream, and the URI returned by
                    // await is the success value.
                    with(file) { putAsync(internalImageUri, ByteArrayInputStream(stream.toByteArray())) }.await()
                }
            }.onSuccess { uri ->
                view?.let { view ->
                    view.onImageProcessing(false)
                    view.onImageSaved(uri)
                }
            }.onFailure {
                view?.let { view ->
                    view.onImageProcessing(false)
                    view.onImageSavingFailed()
                }
            }
        }
    }

    override fun precacheImage(imageUri: Uri) {
        launch {
            val file = InternalFileManager.get()

            runCatching {
                onImagePrecaching(true)
                val bitmap = loadBitmap(imageUri)
                // Pairs the stored URI with the bitmap so onSuccess can destructure both.
                with(file) { putAsync(imageUri, bitmap) }.await() to bitmap
            }.onSuccess { (internalImageUri, bitmap) ->
                onImagePrecaching(false)
                view?.onInternalImageReceived(internalImageUri, bitmap)
            }.onFailure { throwable ->
                onImagePrecaching(false)
                view?.onImagePrecachingFailed(throwable)
            }
        }
    }

    /**
     * Runs directly on the caller's thread; no coroutine is launched here.
     */
    override fun removePrecachedImage(internalImageUri: Uri) {
        val file = InternalFileManager.get()
        // A failure to remove the cached copy is ignored.
        runCatching {
            with(file) { this@ImageCropPresenterImpl.removeAsync(internalImageUri) }
        }
    }
}
