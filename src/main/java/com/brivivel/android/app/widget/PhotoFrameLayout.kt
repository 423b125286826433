/*
 * Frame layout that clips its children to a centered crop rectangle of a chosen aspect ratio, can
 * draw a rule-of-thirds grid over it, and reports horizontal swipes. onMeasure recomputes cropRect
 * from the measured size, and updateCropRatio animates cropRect toward a new target. drawChild and
 * onDrawForeground read cropRect on every draw. Touch events go to a GestureDetector driven by the
 * swipe listener.
 */
package com.brivivel.android.app.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.brivivel.android.app.widget.listeners.HorizontalSwipeListener
import com.brivivel.android.app.widget.listeners.SwipeDirection

class PhotoFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Current crop area in this view's coordinates, shared by measuring, animation and drawing.
     */
    private val cropRect: Rect = Rect()
    private val gridPaint = Paint().apply { color = Color.WHITE }
    private val swipeListener = HorizontalSwipeListener()
    private val gestureDetector = GestureDetector(context, swipeListener)
    /**
     * Crop width over height; zero or a negative value makes the crop fill the whole view.
     */
    private var cropAspectRatio: Double = 0.0
    private var cropAnimator: ValueAnimator? = null
    private var gridVisible: Boolean = false

    private fun animateCropUpdate(target: Rect): ValueAnimator {
        // Per-edge difference from target to the current rect, so interpolation starts on the
        // current rect at t=1 and lands on target at t=0.
        val offset = Rect(cropRect.left - target.left, cropRect.top - target.top, cropRect
            .right - target.right, cropRect.bottom - target.bottom)
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 300
        animator.addUpdateListener { animation ->
            val t = (animation.animatedValue as Float)
            cropRect.set((target.left + offset.left * t).toInt(), (target.top + offset.top * t).toInt
            (), (target.right + offset.right * t).toInt(), (target.bottom + offset.bottom * t).toInt
            ())
            invalidate()
        }
        // On cancel or end the rect snaps exactly to target, dropping any rounding left by toInt.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator?) {
                cropRect.set(target)
            }

            override fun onAnimationEnd(animation: Animator?) {
                cropRect.set(target)
            }
        })
        animator.start()
        return animator
    }

    private fun calculateCropRect(): Rect {
        if (childCount == 0) {
            return cropRect
        }
        val rect = Rect(0, 0, measuredWidth, measuredHeight)
        if (cropAspectRatio > 0) {
            val width = measuredWidth.toDouble()
            val height = measuredHeight.toDouble()
            val viewAspectRatio = width / height
            val cropWidth: Double
            val cropHeight: Double
            // Example: a 400x300 view (ratio 1.33) with crop ratio 2.0 gives 2.0/1.33-1 > 0, so
            // the crop is 400 wide and 200 high, offset 50 down.
            when (cropAspectRatio / viewAspectRatio - 1 > 0) {
            // view is taller than needed
                true -> {
                    cropHeight = width / cropAspectRatio
                    cropWidth = width
                }
            // view is wider than needed for crop
                false -> {
                    cropWidth = height * cropAspectRatio
                    cropHeight = height
                }
            }
            rect.set(0, 0, cropWidth.toInt(), cropHeight.toInt())
            rect.offset(((width - cropWidth) / 2).toInt(), ((height - cropHeight) / 2).toInt())
        }
        return rect
    }

    override fun drawChild(canvas: Canvas?, child: View?, drawingTime: Long): Boolean {
        // Clipping before each child draws hides everything outside cropRect.
        canvas?.apply { clipRect(cropRect) }
        return super.drawChild(canvas, child, drawingTime)
    }

    override fun onDrawForeground(canvas: Canvas?) {
        super.onDrawForeground(canvas)

        if (gridVisible) {
            val w = cropRect.width().toFloat()
            val h = cropRect.height().toFloat()
            val thirdX = w / 3
            val thirdY = h / 3

            canvas?.apply {
                // Saving and restoring keeps the translation from affecting later drawing on the
                // shared canvas.
                val saveCount = save()
                translate(cropRect.left.toFloat(), cropRect.top.toFloat())
                drawLine(thirdX, 0f, thirdX, h, gridPaint)
                drawLine(w - thirdX, 0f, w - thirdX, h, gridPaint)
                drawLine(0f, thirdY, w, thirdY, gridPaint)
                drawLine(0f, h - thirdY, w, h - thirdY, gridPaint)
                restoreToCount(saveCount)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        cropRect.set(calculateCropRect())
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        gestureDetector.onTouchEvent(event)
        // Returning true claims each touch sequence, so later move and up events also reach the
        // gesture detector.
        return true
    }

    fun setGridColor(color: Int) {
        gridPaint.color = color
    }

    fun setOnSwipeListener(listener: (SwipeDirection) -> Unit) {
        swipeListener.onSwipe = listener
    }

    fun showGrid(show: Boolean) {
        gridVisible = show
        // Clearing willNotDraw makes the framework run the full draw pass, so onDrawForeground can
        // paint the grid.
        setWillNotDraw(false)
        invalidate()
    }

    fun updateCropRatio(aspectRatio: Double) {
        cropAspectRatio = aspectRatio
        // Cancelling a running animation snaps cropRect to its old target before the new target is
        // compared.
        cropAnimator?.cancel()
        val target = calculateCropRect()
        // No animation runs when the rect is unchanged or either rect is empty, as before the
        // first measure; onMeasure then sets the rect directly.
        if (target != cropRect && !target.isEmpty && !cropRect.isEmpty) {
            cropAnimator = animateCropUpdate(target)
        }
    }
}
