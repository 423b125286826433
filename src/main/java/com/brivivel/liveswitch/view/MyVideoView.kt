/*
 * Shows the local camera preview inside a card, with a name label and a mute icon laid over it.
 * The init block inflates a single ConstraintLayout child, wraps its video frame in a
 * LayoutManager, applies the current mode and builds the camera and microphone listeners. onResume
 * and onPause register and remove those listeners with the LocalMediaManager, and the isResumed
 * flag lets repeated visibility or window events pass through harmlessly. Changes to mode, radius
 * or content padding rebuild the label placement, aspect ratio and corner style, and the corner
 * helpers depend on the inflated layout being child 0.
 */
package com.brivivel.liveswitch.view

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.setMargins

import com.brivivel.liveswitch.LiveSwitchHelper
import com.brivivel.liveswitch.R
import com.brivivel.liveswitch.conference.localmedia.LocalMediaManager

import androidx.constraintlayout.widget.ConstraintSet

import fm.liveswitch.android.LayoutManager

import app.media.AppLog

import kotlin.math.max
import kotlin.math.sqrt

/**
 * The camera view is attached and detached when this card's own visibility changes or when the
 * card enters or leaves the window, so no camera listeners stay registered while it is hidden.
 */
class MyVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * True between onResume and onPause; both check it, so a visibility change followed by a
     * window attach registers the listeners only once.
     */
    private var isResumed: Boolean = false
    /**
     * Stays null while the client has no conference manager; resume and pause then do nothing, and
     * the next onResume retries the lookup.
     */
    private var localMediaManager: LocalMediaManager? = null
    private var viewMode: VideoViewMode = VideoViewMode.myFilled(4)
    /**
     * Radius requested through setRadius; square modes set the card radius to 0, and round modes
     * restore this value.
     */
    private var originalCornerRadius: Float = radius
    private val videoLayoutManager: LayoutManager
    private val labelLayout: View
    private val label: TextView

    val muteView: ImageView

    private val cameraListener: (Boolean, View) -> Unit
    private val micListener: (Boolean) -> Unit

    init {
        // Only fills the manager if it is still null; a null result here is retried on every
        // onResume.
        ensureCameraMediaCreated()

        // Inflated without attaching, then added as the card's only child; onModeUpdated casts
        // getChildAt(0) to ConstraintLayout, so this must be the sole child.
        val view = LayoutInflater.from(context).inflate(R.layout.view_my_video, this, false)

        videoLayoutManager = LayoutManager(view.findViewById(R.id.video_frame))

        labelLayout = view.findViewById(R.id.label_layout)
        label = labelLayout.findViewById(R.id.name_view)
        muteView = labelLayout.findViewById(R.id.icon_mute)

        addView(view)

        // Must come after addView, because onModeUpdated reads getChildAt(0).
        onModeUpdated()

        // When the camera view is not created, the layout manager's Z is called; otherwise the
        // given view becomes the local view, and a failure is logged rather than thrown.
        cameraListener = { isCreated, localView ->
            if (!isCreated) {
                videoLayoutManager.Z()
            } else {
                try {
                    videoLayoutManager.setLocalView(localView)
                } catch (e: Exception) {
                    AppLog.logger.error("Could not set local view.", e)
                }
            }
        }

        // The visibility change is posted to this view's queue, so it is applied on the UI thread
        // whichever thread calls the listener; the icon is shown while audio is disabled.
        micListener = { audioEnabled ->
            post { muteView.isVisible = !audioEnabled }
        }
    }

    private fun ensureCameraMediaCreated() {
        if (localMediaManager == null) {
            localMediaManager = LiveSwitchHelper.client.conferenceManager?.localMediaManager
        }
    }

    private fun onModeUpdated() {
        val mode = viewMode

        val layout1 = getChildAt(0) as ConstraintLayout

        // Copies the live constraints, changes only the label bias and the video frame ratio, and
        // writes them back.
        ConstraintSet().run {
            clone(layout1)

            getConstraint(labelLayout.id).layout.horizontalBias = mode.labelHorizontalBias
            getConstraint(labelLayout.id).layout.verticalBias = mode.labelVerticalBias

            // Update aspect ratio
            setDimensionRatio(R.id.video_frame, mode.aspectRatio)

            applyTo(layout1)
        }

        layout1.setConstraintSet(null)

        layout1.requestLayout()

        // The bias is still set for NONE, but the label is gone, so it has no effect until a
        // visible mode returns.
        labelLayout.isGone = mode.labelPosition == LabelPosition.NONE

        (labelLayout.layoutParams as MarginLayoutParams).setMargins(mode.labelMargin)

        if (mode.roundCorners) {
            foreground = null
            // super.setRadius skips this class's override, so originalCornerRadius is not
            // overwritten with 0 by the square branch.
            super.setRadius(originalCornerRadius)
            roundContentCorners()
        } else {
            foreground = ColorDrawable(Color.parseColor("#80000000"))
            super.setRadius(0f)
            removeContentCorners()
        }
    }

    private fun onPause() {
        val manager = localMediaManager
        // Preview is stopped before the listeners are removed, and the view is cleared last; with
        // no manager or when already paused, nothing happens.
        if (manager != null && isResumed) {
            isResumed = false
            manager.stopCameraPreview()
            manager.removeCameraListener(cameraListener)
            manager.removeMicrophoneListener(micListener)
            videoLayoutManager.Z()
        }
    }

    private fun onResume() {
        ensureCameraMediaCreated()

        val manager = localMediaManager
        if (manager != null && !isResumed) {
            isResumed = true
            // The listeners are added before the preview is requested, so a camera callback that
            // the request triggers can reach cameraListener; the direct micListener call sets the
            // mute icon from the current audio state.
            manager.addCameraListener(cameraListener)
            manager.addMicrophoneListener(micListener)
            manager.requestCameraPreview()
            micListener(manager.getConnectionTag().audioEnabled)
        }
    }

    private fun removeContentCorners() {
        val childView = getChildAt(0)
        (childView.layoutParams as FrameLayout.LayoutParams).run {
            leftMargin = 0
            topMargin = 0
            rightMargin = 0
            bottomMargin = 0
        }
        childView.clipToOutline = false
    }

    private fun roundContentCorners() {
        val childView = getChildAt(0)

        // Round the edges to match the cardview.
        val r = originalCornerRadius
        // Inset from the card edge where the child's corners meet the card's curve: for r = 16, i
        // = 16 × 0.414 / 1.414 ≈ 4.69.
        val i = (r * (sqrt(2f) - 1)) / sqrt(2f)

        (childView.layoutParams as FrameLayout.LayoutParams).run {
            // Content padding already insets the child, so only the remainder becomes margin,
            // floored at 0 and truncated; with padding 2 the margin is 2.69, so 2.
            leftMargin = max(i - contentPaddingLeft, 0f).toInt()
            topMargin = max(i - contentPaddingTop, 0f).toInt()
            rightMargin = max(i - contentPaddingRight, 0f).toInt()
            bottomMargin = max(i - contentPaddingBottom, 0f).toInt()
        }
        childView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The child's corner radius is the card's current radius less the inset, e.g. 16 −
                // 4.69 ≈ 11.31, so its rounded edge follows the card's curve.
                outline.setRoundRect(0, 0, view.width, view.height, radius - i)
            }
        }
        childView.clipToOutline = true
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // Reacts only to this card's own visibility, not an ancestor's; INVISIBLE and GONE both
        // pause.
        if (changedView == this) {
            when (visibility) {
                VISIBLE -> onResume()
                else -> onPause()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A card attached while hidden waits for onVisibilityChanged to resume.
        if (visibility == VISIBLE) {
            onResume()
        }
    }

    override fun onDetachedFromWindow() {
        onPause()
        super.onDetachedFromWindow()
    }

    override fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setContentPadding(left, top, right, bottom)

        // Margins depend on the content padding, so the rounding is recomputed.
        if (viewMode.roundCorners) {
            roundContentCorners()
        }
    }

    fun setLabel(labelText: String) {
        label.text = labelText
    }

    fun setMode(viewMode: VideoViewMode) {
        // An equal mode skips the constraint rebuild and relayout.
        if (this.viewMode != viewMode) {
            this.viewMode = viewMode
            onModeUpdated()
        }
    }

    override fun setRadius(radius: Float) {
        super.setRadius(radius)
        originalCornerRadius = radius

        if (viewMode.roundCorners) {
            roundContentCorners()
        }
    }
}
