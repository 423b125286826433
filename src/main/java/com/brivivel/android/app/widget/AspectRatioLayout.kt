/*
 * A FrameLayout that, after normal measuring, measures itself again at exact sizes so that its
 * width divided by its height matches a set ratio. onMeasure reads aspectRatio and resizeMode. The
 * two setters change these values and call requestLayout, so the next layout pass uses them. An
 * extension function takes the ratio from ImageDimensions.
 */
package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.brivivel.android.app.model.image.ImageDimensions
import com.brivivel.android.app.model.image.findBestAspectRatioPercent

open class AspectRatioLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        const val FIT = 0
        const val FIXED_WIDTH = 1
        const val FIXED_HEIGHT = 2
        const val FILL = 3
        /**
         * A relative mismatch of up to 1% between the wanted ratio and the measured ratio is left
         * alone.
         */
        private const val MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f

        @Retention(AnnotationRetention.SOURCE)
        annotation class ResizeMode
    }

    private var aspectRatio = 0f
    private var resizeMode = FIT

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // FILL keeps the parent's measure, and a ratio of zero or below means no ratio has been
        // set.
        if (resizeMode == FILL || aspectRatio <= 0) {
            return
        }

        var width = measuredWidth.toFloat()
        var height = measuredHeight.toFloat()

        val viewAspectRatio = width / height
        // Positive when the view is too tall for the ratio. Example: ratio 2 on a 400x400 measure
        // gives 2/1 - 1 = 1, so in FIT mode height becomes 400/2 = 200.
        val aspectDeformation = aspectRatio / viewAspectRatio - 1

        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            // We're within the allowed tolerance.
            return
        }

        when (resizeMode) {
            FIXED_WIDTH -> {
                // obtain height in proper aspect ratio
                height = width / aspectRatio
            }
            FIXED_HEIGHT -> {
                // obtain width in proper aspect ratio
                width = aspectRatio * height
            }
            else -> {
                // FIT shrinks whichever side is too large, so the result stays inside the first
                // measure.
                if (aspectDeformation > 0) {
                    height = width / aspectRatio
                } else {
                    width = aspectRatio * height
                }
            }
        }

        // The second pass forces both sides with EXACTLY specs, so the children are laid out in
        // the corrected box.
        super.onMeasure(
            width.toSpec(),
            height.toSpec()
        )
    }

    private fun Float.toSpec() =
        View.MeasureSpec.makeMeasureSpec(this.toInt(), View.MeasureSpec.EXACTLY)

    fun setAspectRatio(widthHeightRatio: Float) {
        if (this.aspectRatio != widthHeightRatio) {
            this.aspectRatio = widthHeightRatio
            requestLayout()
        }
    }

    fun setResizeMode(@ResizeMode resizeMode: Int) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode
            requestLayout()
        }
    }
}

fun AspectRatioLayout.setAspectRatio(imageDimensions: ImageDimensions) {
    setAspectRatio(imageDimensions.findBestAspectRatioPercent())
}
