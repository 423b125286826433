package com.brivivel.android.app.floatingwindow

import android.animation.Animator
import android.view.View
import com.brivivel.android.app.utils.AnimationUtils

class FloatingWindowFadeOutListener(private val holder: FloatingWindowViewHolder,
                                    private val function: () -> Unit) : AnimationUtils.CommonAnimatorListener() {
  /**
   * End and cancel both hide the card and run the callback, so a cancelled fade still removes the
   * view.
   */
  override fun onAnimationEnd(animation: Animator) {
    holder.cardView.visibility = View.GONE
    function.invoke()
  }

  override fun onAnimationCancel(animation: Animator) {
    holder.cardView.visibility = View.GONE
    function.invoke()
  }
}
