/*
 * Wraps the card of a floating window and looks up its content frame, title, expand and close
 * views, failing at construction if any is missing. The init block insets the content frame so it
 * stays clear of the card's rounded corners. It also clips the frame to a smaller rounded
 * rectangle. FadeOutListener hides the card when an animation ends or is cancelled and then calls
 * its callback.
 */
package com.brivivel.android.app.floatingwindow

import android.animation.Animator
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivivel.android.app.R
import com.brivivel.android.app.utils.AnimationUtils
import com.brivivel.android.app.widget.ToggleImageButton
import kotlin.math.max
import kotlin.math.sqrt

class FloatingWindowViewHolder(
    val cardView: CardView
) {

    /**
     * Initialised in declaration order through findView, which throws IllegalArgumentException for
     * an id absent from the card.
     */
    val contentFrame: FrameLayout = findView(R.id.window_content)

    val titleView: TextView = findView(R.id.text_window_title)

    val expandButton: ToggleImageButton = findView(R.id.button_window_expand)

    val closeButton: ImageView = findView(R.id.button_window_close)

    init {
        val radius = cardView.radius
        // Inset of the content so that it stays inside the card's rounded corners
        val asymmetricalRadius = radius * (sqrt(2f) - 1f) / sqrt(2f)
        // The inset r(√2−1)/√2 ≈ 0.293r is how far the corner arc's 45° point lies from each edge;
        // for a radius of 16 px that is about 4.69 px.
        val params = contentFrame.layoutParams as ConstraintLayout.LayoutParams
        params.apply {
            // Card padding already covers part of the inset, so only the rest becomes a margin,
            // clamped at 0; with inset 4.69 and padding 2 this gives 2 after toInt truncation.
            leftMargin = max(asymmetricalRadius - cardView.contentPaddingLeft, 0F).toInt()
            topMargin = max(asymmetricalRadius - cardView.contentPaddingTop, 0F).toInt()
            rightMargin = max(asymmetricalRadius - cardView.contentPaddingRight, 0F).toInt()
            bottomMargin = max(asymmetricalRadius - cardView.contentPaddingBottom, 0F).toInt()
        }
        contentFrame.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Corner radius shrinks by the inset, for example 16 − 4.69 ≈ 11.31, so the
                // frame's corners follow the card's curve; the radius is read from the card on
                // each call, but the inset is fixed at construction.
                outline.setRoundRect(
                    0, 0, view.width, view.height,
                    cardView.radius - asymmetricalRadius
                )
            }
        }
        // Clips the frame's children to the rounded outline above.
        contentFrame.clipToOutline = true
    }

    /**
     * V is taken from the caller's declared type, so a view of another type fails when the result
     * is used, not here.
     */
    fun <V : View> findView(@IdRes id: Int): V {
        return cardView.findViewById<V>(id)
            ?: throw IllegalArgumentException("View not found: $id")
    }

    private class FadeOutListener(
        private val holder: FloatingWindowViewHolder,
        private val onFinished: () -> Unit
    ) : AnimationUtils.CommonAnimatorListener() {

        /**
         * Ending and cancelling both hide the card and run onFinished, so a cancelled fade still
         * completes the close.
         */
        override fun onAnimationEnd(animation: Animator?) {
            holder.cardView.visibility = View.GONE
            onFinished()
        }

        override fun onAnimationCancel(animation: Animator?) {
            holder.cardView.visibility = View.GONE
            onFinished()
        }

    }

}
