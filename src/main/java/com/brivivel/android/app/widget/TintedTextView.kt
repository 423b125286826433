package com.brivivel.android.app.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

open class TintedTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

  // Still false while the superclass constructor calls setTextColor.
  private var initialized: Boolean = true

  /**
   * Colors set during superclass construction skipped the overrides, so the current ones are
   * passed to setCompoundDrawableTintList once here.
   */
  init {
    textColors.apply {
      TextViewCompat.setCompoundDrawableTintList(this@TintedTextView, this)
    }
  }

  override fun setTextColor(color: Int) {
    super.setTextColor(color)
    // Skipped during superclass construction.
    if (initialized) {
      TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
    }
  }

  override fun setTextColor(color: ColorStateList?) {
    super.setTextColor(color)
    if (initialized) {
      TextViewCompat.setCompoundDrawableTintList(this, color)
    }
  }
}
