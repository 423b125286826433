/*
 * Shows an image in a crop view and hands the cropped result back to the host activity, with an
 * ImageCropPresenter doing the work between the steps. In onStart the presenter is attached and
 * asked to precache the source URI from the params. It reports back through
 * onInternalImageReceived, which stores the internal URI and shows the bitmap. The OK button calls
 * cropPresenter.cropImage(). The crop-complete listener passes the cropped bitmap and the stored
 * URI to onImageCropped, and onImageSaved then returns that URI to the activity. The internal URI
 * is kept in saved state, so a recreated fragment reuses it instead of precaching again.
 */
package com.brivivel.android.app.fragments.camera

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.mvp.camera.ImageCropPresenter
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.ImageCropParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.theartofdev.edmodo.cropper.CropImageView

import javax.inject.Inject

class ImageCropFragment : BaseAppFragmentKt(),
        AppStageInjectable,
        ImageCropPresenter.View,
        ParametrizedFragment {

    private val cropImageView: CropImageView by bindView(R.id.crop_image_view)
    private val progressView: MaterialProgressView by bindView(R.id.progress)
    private val bottomBar: View by bindView(R.id.bottom_bar)
    private val okButton: View by bindView(R.id.attach_button)
    private val cancelButton: View by bindView(R.id.retake_button)

    private var internalImageUri: Uri? = null

    @Inject
    lateinit var cropPresenter: ImageCropPresenter

    /**
     * When an internal copy was received, the presenter is asked to remove it before closing. This
     * runs on cancel and after a precache failure.
     */
    override fun closeFragment() {
        internalImageUri?.let { cropPresenter.removePrecachedImage(it) }
        super.closeFragment()
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    /**
     * Called by the presenter when cropping should run. maxImageSize is used as both the width and
     * height bound with RESIZE_INSIDE, so a value of 2048 keeps the output within 2048x2048.
     */
    override fun onImageCrop(maxImageSize: Int) {
        cropImageView.c(
                maxImageSize,
                maxImageSize,
                CropImageView.RequestSizeOptions.RESIZE_INSIDE)
    }

    /**
     * Dismissing the alert closes the fragment, because with no precached image there is nothing
     * to crop.
     */
    override fun onImagePrecachingFailed(ex: Throwable) {
        Utils.showAlert(
                activity,
                getString(R.string.error),
                getString(R.string.error_cant_save_photo),
                DialogInterface.OnDismissListener { closeFragment() })
    }

    /**
     * INVISIBLE keeps the bar's layout space, so the screen does not shift. It also keeps OK and
     * cancel from being tapped while work is in progress.
     */
    override fun onImageProcessing(inProgress: Boolean) {
        if (inProgress) {
            progressView.show()
            bottomBar.visibility = View.INVISIBLE
        } else {
            progressView.hide()
            bottomBar.visibility = View.VISIBLE
        }
    }

    /**
     * The URI goes back as the result intent's data with RESULT_OK, and the activity finishes. If
     * the fragment has no activity, nothing happens.
     */
    override fun onImageSaved(internalImageUri: Uri) {
        activity?.let {
            val result = Intent().apply { data = internalImageUri }
            it.setResult(Activity.RESULT_OK, result)
            it.finish()
        }
    }

    /**
     * Unlike a precache failure, this leaves the fragment open so the user can try the crop again.
     */
    override fun onImageSavingFailed() {
        Utils.showAlert(
                activity,
                getString(R.string.error),
                getString(R.string.error_cant_save_photo))
    }

    /**
     * A non-null internalImageUri marks precaching as done. onStart checks it, and the crop
     * listener and closeFragment use it.
     */
    override fun onInternalImageReceived(imageUri: Uri, image: Bitmap) {
        internalImageUri = imageUri
        cropImageView.setImageBitmap(image)
    }

    /**
     * Only the URI is saved, not the bitmap.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        internalImageUri?.let {
            outState.putParcelable(SAVED_INTERNAL_IMAGE_URI, it)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * The presenter is attached here and detached in onStop, so its callbacks reach the view only
     * while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        cropPresenter.attachView(this)
        cropImageView.setOnCropImageCompleteListener(object : CropImageView.OnCropImageCompleteListener {
            override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
                // This relies on onInternalImageReceived having set the URI before any crop
                // completes.
                cropPresenter.onImageCropped(internalImageUri!!, result.bitmap)
            }
        })

        // onViewCreated runs before onStart and restores the URI there. After recreation this
        // check therefore skips precaching the source image a second time.
        if (internalImageUri == null) {
            val imageUri = getParams<ImageCropParams>(this).imageUri()
            cropPresenter.precacheImage(imageUri)
        }
    }

    override fun onStop() {
        // The listener is cleared before detaching, so a crop that finishes while stopped is not
        // forwarded to the presenter.
        cropImageView.setOnCropImageCompleteListener(null)
        cropPresenter.detachView()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.apply {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.navigationBarColor = Color.BLACK
        }

        // Restored here so the value is ready before onStart reads it.
        savedInstanceState?.let {
            internalImageUri = it.getParcelable<Uri>(SAVED_INTERNAL_IMAGE_URI)
        }

        okButton.setOnClickListener { cropPresenter.cropImage() }
        cancelButton.setOnClickListener { closeFragment() }

        cropImageView.setShowProgressBar(false)

        // The aspect ratio and whether it is fixed both come from the navigation params.
        val params = getParams<ImageCropParams>(this)
        val aspectRatioX = params.aspectRatioX()
        val aspectRatioY = params.aspectRatioY()

        cropImageView.l.setAspectRatioX(aspectRatioX)
        cropImageView.l.setAspectRatioY(aspectRatioY)
        cropImageView.setFixedAspectRatio(true)
        cropImageView.setFixedAspectRatio(params.aspectRatioFixed())
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_image_cropper
    }

    override fun hideSystemToolbar(): Boolean {
        return true
    }

    override fun startInFullscreenMode(): Boolean {
        return true
    }

    companion object {
        private const val SAVED_INTERNAL_IMAGE_URI = "internal_image_uri"
    }
}
