package com.brivivel.android.app.mvp.camera

import android.graphics.Bitmap
import android.net.Uri
import com.brivivel.android.app.mvp.Presenter

/**
 * The crop screen's work: copying the image into the app's storage to crop it, and saving the
 * cropped image there.
 */
interface ImageCropPresenter : Presenter<ImageCropPresenter.View> {

    fun cropImage()

    fun onImageCropped(internalImageUri: Uri, bitmap: Bitmap)

    fun precacheImage(imageUri: Uri)

    fun removePrecachedImage(internalImageUri: Uri)

    interface View {
        fun onImageCrop(maxImageSize: Int)

        fun onImagePrecachingFailed(ex: Throwable)

        fun onImageProcessing(inProgress: Boolean)

        fun onImageSaved(internalImageUri: Uri)

        fun onImageSavingFailed()

        fun onInternalImageReceived(imageUri: Uri, image: Bitmap)
    }
}
