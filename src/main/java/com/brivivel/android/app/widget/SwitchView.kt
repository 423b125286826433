/*
 * A text view showing the selected Item's icon at the start and a down chevron at the end, with
 * the item's title unless collapsed. Setting either collapsed or selectedItem re-renders it.
 * Clicks only call onSelectView. While attached, it listens to its parent's layout transition and
 * requests a new layout when a transition of this view ends.
 */
package com.brivivel.android.app.widget

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.brivivel.android.app.R

class SwitchView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : TintedTextView(context, attrs, defStyleAttr) {

  interface Item {

    @get:StringRes val titleId: Int

    @get:DrawableRes val drawableId: Int

    /**
     * Default title comes from titleId; implementations can override it.
     */
    fun getTitleText(context: Context): CharSequence = context.getString(titleId)

  }

  var collapsed: Boolean = false
    set(value) {
      field = value
      updateState()
    }

  var selectedItem: Item? = null
    set(value) {
      field = value
      updateState()
    }

  private val transitionListener = object : LayoutTransition.TransitionListener {

    override fun startTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {
      // nop
    }

    override fun endTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {
      // Transitions of sibling views are ignored.
      if (view == this@SwitchView) {
        requestLayout()
      }
    }

  }

  var onSelectView: (() -> Unit)? = null

  init {
    setOnClickListener(View.OnClickListener {
      onSelectView?.invoke()
    })
  }

  /**
   * With no selected item nothing changes, so earlier icons and text remain.
   */
  private fun updateState() = selectedItem?.run {
    setCompoundDrawablesRelativeWithIntrinsicBounds(
      drawableId, 0,
      R.drawable.ic_chevron_down, 0)
    // When collapsed, the text is cleared and only the icons remain.
    text = context.takeUnless { collapsed }?.let { getTitleText(it) }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    (parent as? ViewGroup)?.apply {
      // The listener is only added if the parent has a layout transition at attach time.
      layoutTransition?.addTransitionListener(transitionListener)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    (parent as? ViewGroup)?.apply {
      layoutTransition?.removeTransitionListener(transitionListener)
    }
  }

}
