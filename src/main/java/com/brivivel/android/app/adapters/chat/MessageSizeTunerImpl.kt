package com.brivivel.android.app.adapters.chat

import android.view.View
import android.widget.TextView
import com.brivivel.android.app.widget.AdaptiveFrameLayout
import kotlin.math.max

/**
 * Sizes a message bubble's content: the text (first child) and its time line (second child, at the
 * bottom end). The time line sits beside the text's last line when it fits in the width the
 * layout may take; otherwise it goes below the text.
 */
class MessageSizeTunerImpl : AdaptiveFrameLayout.SizeTuner {
    private lateinit var layout: AdaptiveFrameLayout
    private var width = 0
    private var height = 0

    override fun init(layout: AdaptiveFrameLayout) {
        this.layout = layout
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        width = layout.measuredWidth
        height = layout.measuredHeight
        val text = layout.getChildAt(0) as? TextView ?: return
        val info = layout.getChildAt(1) ?: return
        val textLayout = text.layout ?: return
        if (info.visibility == View.GONE || textLayout.lineCount == 0) return

        val padding = layout.paddingLeft + layout.paddingRight
        val maxWidth = if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
                else View.MeasureSpec.getSize(widthMeasureSpec)
        val lastLine = textLayout.lineCount - 1
        val lastLineWidth = (textLayout.getLineRight(lastLine) - textLayout.getLineLeft(lastLine)).toInt() +
                text.paddingLeft + text.paddingRight
        val besideWidth = lastLineWidth + info.measuredWidth + padding
        if (besideWidth <= maxWidth) {
            width = max(text.measuredWidth + padding, besideWidth)
            height = max(text.measuredHeight, info.measuredHeight) + layout.paddingTop + layout.paddingBottom
        } else {
            width = max(text.measuredWidth, info.measuredWidth) + padding
            height = text.measuredHeight + info.measuredHeight + layout.paddingTop + layout.paddingBottom
        }
    }

    override fun getMeasuredWidth(): Int = width

    override fun getMeasuredHeight(): Int = height
}
