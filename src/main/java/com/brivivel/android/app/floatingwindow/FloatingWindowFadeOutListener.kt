package com.brivivel.android.app.floatingwindow

import android.animation.Animator
import android.view.View
import com.brivivel.android.app.utils.AnimationUtils

class FloatingWindowFadeOutListener(private val holder: FloatingWindowViewHolder,
                                    private val function: () -> Unit) : AnimationUtils.CommonAnimatorListener() {
  private var invoked = false

  /**
   * End and cancel both hide the card and run the callback (only once between them), so a cancelled
   * fade still removes the view.
   */
  override fun onAnimationEnd(animation: Animator) {
    holder.cardView.visibility = View.GONE
    invokeOnce()
  }

  private fun invokeOnce() {
    if (invoked) return
    invoked = true
    function.invoke()
  }

  override fun onAnimationCancel(animation: Animator) {
    holder.cardView.visibility = View.GONE
    invokeOnce()
  }
}
