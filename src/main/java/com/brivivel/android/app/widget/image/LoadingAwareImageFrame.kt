/*
 * A frame that loads an image from a URI through Picasso and shows a progress view while the load
 * runs. loadImage hides the retry mark and shows progress from 0. It hides progress on success, or
 * shows the retry mark on error. Tapping the image while the retry mark is visible reloads the
 * stored URI; otherwise it calls onImageClick. Progress updates for the current URI are followed
 * only while the view is attached. On detach, both the progress stream and the Picasso request are
 * cancelled.
 */
package com.brivivel.android.app.widget.image

import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.BooleanSubscription
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.brivivel.android.app.R
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.squareup.picasso.Callback
import rx.subscriptions.SerialSubscription

class LoadingAwareImageFrame @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  private val imageView: ImageView by bindView(R.id.image)
  private val retryMark: ImageView by bindView(R.id.image_retry_loading_mark)
  private val progressView: MaterialProgressView by bindView(R.id.image_loading_progress)

  private var imageUri: Uri? = null

  /**
   * Setting a new subscription unsubscribes the previous one, so at most one progress stream is
   * live.
   */
  private val subscription = SerialSubscription()

  var onImageClick: ((ImageView) -> Unit)? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.widget_loading_aware_image_frame, this, true)
    imageView.setOnClickListener(View.OnClickListener {
      if (retryMark.visibility == View.VISIBLE) {
        loadImage(imageUri)
      } else {
        onImageClick?.invoke(imageView)
      }
    })
  }

  private fun watchImageLoading() {
    // With no URI, there is no progress stream to follow.
    imageUri?.let { uri ->
      subscription.set(PicassoProvider.getProgress(uri)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(progressView::setProgressValue))
    }
  }

  fun loadImage(url: String?) {
    // Blank or null strings are treated as no URI.
    loadImage(if (url.isNullOrBlank()) null else Uri.parse(url))
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    watchImageLoading()
  }

  override fun onDetachedFromWindow() {
    // Swapping in an empty subscription stops the stream but keeps the SerialSubscription usable;
    // unsubscribing it would make every later set unsubscribe immediately.
    subscription.set(BooleanSubscription.create())
    PicassoProvider.get().cancelRequest(imageView)
    super.onDetachedFromWindow()
  }

  fun loadImage(uri: Uri?) {
    imageUri = uri
    // When detached, watching starts later from onAttachedToWindow.
    if (isAttachedToWindow) {
      subscription.set(BooleanSubscription.create())
      watchImageLoading()
    }
    retryMark.visibility = View.GONE
    progressView.apply {
      setProgressValue(0)
      show()
    }
    PicassoProvider.get().load(imageUri).apply {
      noFade()
      fit()
      centerInside()
    }.into(imageView, object : Callback {
      override fun onSuccess() {
        progressView.hide()
      }

      // The retry mark stays visible until the next loadImage call, which a tap on the image
      // triggers.
      override fun onError(e: Exception) {
        progressView.hide()
        retryMark.visibility = View.VISIBLE
      }
    })
  }

}
