/*
 * Shows one image full screen in a zoomable subsampling view. The URI comes from
 * ImagePreviewParams in the fragment arguments. Picasso loads it, scaled down to the maximum
 * supported bitmap size, into a Target that passes the bitmap to the view. The request is
 * cancelled in onDestroyView. Tapping the image shows or hides the toolbar and the system bars
 * together.
 */
package com.brivivel.android.app.fragments.camera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.ImagePreviewParams
import com.brivivel.android.app.utils.PhotoUtils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.images.PicassoProvider
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class ImagePreviewFragment : BaseAppFragmentKt(), ParametrizedFragment {


    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val imagePreview by bindView<SubsamplingScaleImageView>(R.id.image_preview)

    /**
     * The bound for both width and height of the decoded bitmap, read once per fragment instance.
     */
    private val maxImageSize = PhotoUtils.getMaxSupportedBitmapDimension()

    /**
     * Throws IllegalStateException when the arguments or "content_params" are missing. The cast
     * fails if the params are another ContentParams type.
     */
    private fun loadImage() {
        val arguments = this.arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = arguments.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")
        val imageUri = (params as ImagePreviewParams).imageUri
        // resize plus centerInside fits the image inside the square and keeps its aspect ratio.
        // For example, 8000x4000 with a bound of 4096 becomes 4096x2048.
        PicassoProvider.get()
                .load(imageUri)
                .resize(maxImageSize, maxImageSize)
                .centerInside()
                .noFade()
                .into(target)
    }

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target. The same reference
     * is also needed to cancel the request in onDestroyView.
     */
    private val target = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            imagePreview.setImage(ImageSource.bitmap(bitmap))
        }

        // On failure the preview simply stays empty and no error is shown.
        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {}

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }

    /**
     * The fold starts from the current decor-view flags. Showing flips each of the three flags
     * with xor; hiding ORs them in. Example: hiding from 0 gives
     * FULLSCREEN|HIDE_NAVIGATION|IMMERSIVE_STICKY, and showing from there flips them back to 0.
     */
    private fun showControls(isVisible: Boolean) {
        toolbar.visibility = if (isVisible) View.VISIBLE else View.GONE
        activity?.updateSystemUiVisibility { systemUiDefault ->
            listOf(
                    View.SYSTEM_UI_FLAG_FULLSCREEN,
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            ).fold(systemUiDefault) { currentVisibility, visibilityFlag ->
                if (isVisible) {
                    currentVisibility xor visibilityFlag
                } else {
                    currentVisibility or visibilityFlag
                }
            }
        }
    }

    /**
     * Reads the decor view's current flags, passes them to the operation and writes the result
     * back.
     */
    private inline fun Activity.updateSystemUiVisibility(updateOperation: (Int) -> Int) {
        window.decorView.apply {
            systemUiVisibility = updateOperation(systemUiVisibility)
        }
    }

    /**
     * Clears the shared-element name on this view before the back navigation runs.
     */
    override fun onBackPressed(): Boolean {
        imagePreview.transitionName = null
        return super.onBackPressed()
    }

    override fun onDestroyView() {
        // Cancels any pending load so the Target does not set a bitmap into a destroyed view.
        PicassoProvider.get().cancelRequest(target)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the view the shared-element transition name.
        imagePreview.transitionName = getString(R.string.shared_image_preview)

        activity?.apply {
            window.navigationBarColor = Color.TRANSPARENT
            window.decorView.apply {
                val systemUiOptions = systemUiVisibility
                // These layout flags let the content draw behind the status and navigation bars,
                // matching the transparent navigation bar. They replace the earlier flags instead
                // of combining with them.
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            }
        }

        toolbar.setNavigationOnClickListener { closeFragment() }
        // A visible toolbar means the next tap hides the controls, and a hidden one means it shows
        // them.
        imagePreview.setOnClickListener { showControls(isVisible = toolbar.visibility != View.VISIBLE) }

        // Runs after the views are bound, so the Target can reach imagePreview.
        loadImage()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_image_preview
    }

    override fun hideSystemToolbar(): Boolean {
        return true
    }

    override fun startInFullscreenMode(): Boolean {
        return true
    }
}
