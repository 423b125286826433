package com.brivivel.zoom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec.EXACTLY
import android.widget.FrameLayout
import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.math.abs

/**
 * Layout that resizes itself to fit the desired aspect ratio.
 */
open class AspectRatioLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        /** Either the width or height is decreased to obtain the desired aspect ratio. */
        const val FIT = 0

        /** The width is fixed and the height is increased or decreased to obtain the desired aspect ratio. */
        const val FIXED_WIDTH = 1

        /** The height is fixed and the width is increased or decreased to obtain the desired aspect ratio. */
        const val FIXED_HEIGHT = 2

        /** The specified aspect ratio is ignored. */
        const val FILL = 3

        /**
         * Deformation fraction up to which the measured size is kept as it is.
         */
        private const val MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f

        @Retention(SOURCE)
        @IntDef(FIT, FIXED_WIDTH, FIXED_HEIGHT, FILL)
        annotation class ResizeMode
    }

    private var aspectRatio: Float = 0f
    private var resizeMode: Int = FIT

    private fun Float.toSpec(): Int =
            MeasureSpec.makeMeasureSpec(
                this.toInt(),
                EXACTLY
            )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (resizeMode == FILL || aspectRatio <= 0f) {
            return
        }

        var width = measuredWidth.toFloat()
        var height = measuredHeight.toFloat()
        // A positive value means the measured box is narrower than the target ratio, and a
        // negative one means it is wider. Example: ratio 16/9 (about 1.778) on a 1000x1000 measure
        // gives 1.778 / 1.0 - 1 = 0.778.
        val aspectDeformation = aspectRatio / (width / height) - 1
        // A mismatch of up to 1% keeps the first measure, which saves a second pass.
        if (abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            return
        }

        when (resizeMode) {
            FIXED_WIDTH -> height = width / aspectRatio

            FIXED_HEIGHT -> width = height * aspectRatio

            // FIT and any other mode
            else -> {
                if (aspectDeformation > 0) {
                    // FIT only shrinks. In the 0.778 example the height drops to 1000 / 1.778,
                    // about 562, and the width stays 1000.
                    height = width / aspectRatio
                } else {
                    width = height * aspectRatio
                }
            }
        }

        // This second pass with EXACTLY specs forces this layout and its children to the adjusted
        // size. toInt() truncates, so 562.4 becomes 562.
        super.onMeasure(width.toSpec(), height.toSpec())
    }

    /** Sets the aspect ratio to scale this layout to. */
    fun setAspectRatio(widthHeightRatio: Float) {
        // requestLayout() runs only when the value changes, so repeated calls with the same ratio
        // cause no layout pass.
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio
            requestLayout()
        }
    }

    /** Sets the [ResizeMode] to use when scaling this layout. */
    fun setResizeMode(@ResizeMode mode: Int) {
        if (resizeMode != mode) {
            resizeMode = mode
            requestLayout()
        }
    }
}
