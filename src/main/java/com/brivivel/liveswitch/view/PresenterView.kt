/*
 * Shows a conference presenter's video inside a card whose look follows a VideoViewMode, and
 * connects a PresenterVideoManager to the conference's active-speaker, user-list and shared-screen
 * listener sets. Mode changes go through onModeUpdated, which rewrites the inflated
 * ConstraintLayout's label bias, the video aspect ratio, the label margins and the corner
 * rounding. Nothing talks to the conference until initialize() has fetched the helpers. After
 * that, attaching or becoming visible calls onResume, which re-registers the listeners and shows
 * either the pinned presenter or the active speaker. Detaching or hiding calls onPause, which
 * unregisters them and clears the manager's ids.
 */
package com.brivivel.liveswitch.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.brivivel.liveswitch.LiveSwitchHelper
import com.brivivel.liveswitch.LiveSwitchUser
import com.brivivel.liveswitch.R
import com.brivivel.liveswitch.conference.ActiveSpeakerHelper
import com.brivivel.liveswitch.conference.ConferenceSharedScreen
import com.brivivel.liveswitch.conference.ConferenceUserList
import com.brivivel.liveswitch.conference.videoId

import androidx.constraintlayout.widget.ConstraintSet

import kotlin.math.max
import kotlin.math.sqrt

class PresenterView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val presenterVideoManager: PresenterVideoManager
    /**
     * Starting mode; onModeUpdated applies labelMargin as pixels to all four sides of the label.
     */
    private var viewMode: VideoViewMode = VideoViewMode.presenterFilled(labelMargin = 4)
    private var pinnedPresenter: LiveSwitchUser.LiveSwitchPresenter? = null
    /**
     * Radius used while the mode rounds corners; it is kept apart from the card's own radius,
     * which onModeUpdated sets to 0 in square mode.
     */
    private var originalCornerRadius: Float = radius
    private lateinit var speakerHelper: ActiveSpeakerHelper
    private lateinit var conferenceUsers: ConferenceUserList
    private lateinit var conferenceSharedScreen: ConferenceSharedScreen
    /**
     * Guards every lifecycle call, since the lateinit fields above stay unset until initialize
     * succeeds.
     */
    private var initialized: Boolean = false

    private inline fun ifInitialized(block: () -> Unit) {
        if (initialized) {
            block()
        }
    }

    /**
     * The layout is inflated without attaching and then added, so it becomes child 0, which
     * onModeUpdated and the corner methods cast and edit; as a CardView child it gets FrameLayout
     * params.
     */
    init {
        val videoContainer = LayoutInflater.from(context)
                .inflate(R.layout.view_presenter, this, false)
        presenterVideoManager =
                PresenterVideoManager(videoContainer, this::onSpeaking)
        addView(videoContainer)
        onModeUpdated()
    }

    /**
     * Clones the current constraints, changes only the label bias and the video_frame ratio, and
     * writes them back before touching the label view and the corners.
     */
    private fun onModeUpdated() {
        val mode = viewMode
        val constraintLayout = getChildAt(0) as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)

        val labelLayoutId = R.id.label_layout
        constraintSet.getConstraint(labelLayoutId).layout.horizontalBias = mode.labelHorizontalBias
        constraintSet.getConstraint(labelLayoutId).layout.verticalBias = mode.labelVerticalBias

        constraintSet.setDimensionRatio(R.id.video_frame, mode.aspectRatio)
        constraintSet.applyTo(constraintLayout)

        // Drops any constraint set the layout still holds, so the next layout pass uses the params
        // that applyTo has just written.
        constraintLayout.setConstraintSet(null)
        constraintLayout.requestLayout()

        findViewById<View>(labelLayoutId)?.apply {
            visibility = if (mode.labelPosition == LabelPosition.NONE) View.GONE else View.VISIBLE
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                    mode.labelMargin, mode.labelMargin, mode.labelMargin, mode.labelMargin)
        }

        // Goes through super.setRadius so the override below doesn't overwrite
        // originalCornerRadius with 0; switching back to a round mode then restores the earlier
        // radius.
        if (mode.roundCorners) {
            super.setRadius(originalCornerRadius)
            roundContentCorners()
        } else {
            super.setRadius(0f)
            removeContentCorners()
        }
    }

    /**
     * Passed to the manager as its speaking callback; the selected state lets state-based
     * drawables mark the current speaker.
     */
    private fun onSpeaking(speaking: Boolean) {
        isSelected = speaking
    }

    fun setPresenterViewHelper(helper: PresenterViewHelper) {
        presenterVideoManager.presenterViewHelper = helper
    }

    /**
     * Skips the relayout when the new mode equals the current one by VideoViewMode's equals.
     */
    fun setMode(viewMode: VideoViewMode) {
        if (this.viewMode != viewMode) {
            this.viewMode = viewMode
            onModeUpdated()
        }
    }

    /**
     * Undoes roundContentCorners with no inset and no clipping, so the video fills the square
     * card.
     */
    private fun removeContentCorners() {
        val child = getChildAt(0)
        val params = child.layoutParams as FrameLayout.LayoutParams
        params.leftMargin = 0
        params.topMargin = 0
        params.rightMargin = 0
        params.bottomMargin = 0
        child.clipToOutline = false
    }

    private fun roundContentCorners() {
        val child = getChildAt(0)
        val r = originalCornerRadius
        val sqrt2 = sqrt(2.0).toFloat()

        // Wherever the corner touches the clipping rect,
        // the contained content rect will still be at least (sqrt2 - 1) * radius away.
        val c = (sqrt2 - 1) * r / sqrt2

        // Each margin is the inset c minus what content padding already provides, clamped at 0 and
        // truncated. With radius 8 and no padding, c ≈ 2.34, so every margin is 2 and the clip
        // radius is about 5.66.
        val params = child.layoutParams as FrameLayout.LayoutParams
        params.leftMargin = max(c - contentPaddingLeft, 0f).toInt()
        params.topMargin = max(c - contentPaddingTop, 0f).toInt()
        params.rightMargin = max(c - contentPaddingRight, 0f).toInt()
        params.bottomMargin = max(c - contentPaddingBottom, 0f).toInt()
        // Reads the card's current radius, which equals originalCornerRadius while rounding is on.
        child.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                        0, 0, view.width, view.height, radius - c)
            }
        }
        child.clipToOutline = true
    }

    /**
     * The margins subtract the padding, so they are recomputed whenever the padding changes in
     * round mode.
     */
    override fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setContentPadding(left, top, right, bottom)
        if (viewMode.roundCorners) {
            roundContentCorners()
        }
    }

    /**
     * Records the radius for round mode and redoes the content inset when rounding is on.
     */
    override fun setRadius(radius: Float) {
        super.setRadius(radius)
        originalCornerRadius = radius
        if (viewMode.roundCorners) {
            roundContentCorners()
        }
    }

    fun initialize() {
        if (!initialized) {
            val conferenceManager = LiveSwitchHelper.client.conferenceManager!!
            speakerHelper = conferenceManager.activeSpeakerHelper
            conferenceUsers = conferenceManager.users
            conferenceSharedScreen = conferenceManager.sharedScreen
            // Set after the lookups, so after a throw from the `!!` above (no conference manager)
            // the lifecycle callbacks still skip the unset fields and initialize can run again.
            initialized = true

            // Registers right away; onResume later removes and re-adds these same listeners, so
            // the manager is not added twice.
            speakerHelper.addActiveSpeakerListener(presenterVideoManager)
            conferenceUsers.addUserListListener(presenterVideoManager)
            conferenceSharedScreen.addSharedScreenListener(presenterVideoManager)
        }
    }

    /**
     * Resets the layout and the shown id before updateRemoteView(null), so the redraw starts from
     * an empty state.
     */
    fun invalidateVideo() {
        ifInitialized {
            presenterVideoManager.videoLayoutManager.V()
            presenterVideoManager.shownVideoId = null
            presenterVideoManager.updateRemoteView(null)
        }
    }

    /**
     * Removing first stops back-to-back calls from onAttachedToWindow and onVisibilityChanged from
     * stacking registrations; when the view is not VISIBLE, the listeners stay off.
     */
    fun onResume() {
        ifInitialized {
            speakerHelper.removeActiveSpeakerListener(presenterVideoManager)
            conferenceUsers.removeUserListListener(presenterVideoManager)
            conferenceSharedScreen.removeSharedScreenListener(presenterVideoManager)

            if (visibility == VISIBLE) {
                // showPresenter returns Unit, so showActive runs only when no presenter is pinned.
                pinnedPresenter?.let(::showPresenter) ?: showActive()
                speakerHelper.addActiveSpeakerListener(presenterVideoManager)
                conferenceUsers.addUserListListener(presenterVideoManager)
                conferenceSharedScreen.addSharedScreenListener(presenterVideoManager)
            }
        }
    }

    /**
     * Also clears the manager's presenter and every video id, so a later onResume rebuilds from
     * the pin or from the active speaker.
     */
    fun onPause() {
        ifInitialized {
            speakerHelper.removeActiveSpeakerListener(presenterVideoManager)
            conferenceUsers.removeUserListListener(presenterVideoManager)
            conferenceSharedScreen.removeSharedScreenListener(presenterVideoManager)

            presenterVideoManager.videoLayoutManager.V()
            presenterVideoManager.shownVideoId = null
            presenterVideoManager.presenter = null
            presenterVideoManager.pinnedVideoId = null
            presenterVideoManager.activeSpeakerVideoId = null
            presenterVideoManager.sharedScreenVideoId = null
        }
    }

    /**
     * Only this view's own visibility counts; changes reported for ancestors are ignored.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (changedView == this) {
            if (visibility == VISIBLE) {
                onResume()
            } else {
                onPause()
            }
        }
    }

    override fun onDetachedFromWindow() {
        onPause()
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onResume()
    }

    /**
     * Needs initialize() first, since conferenceUsers is lateinit. The pin is kept even when
     * getSpeaker finds no user; the manager then gets null values, and the lookup runs again on
     * the next onResume.
     */
    fun showPresenter(presenter: LiveSwitchUser.LiveSwitchPresenter) {
        pinnedPresenter = presenter
        val presenterUser = conferenceUsers.getSpeaker(presenter.clientId)
        presenterVideoManager.pinnedVideoId = presenterUser?.videoId
        presenterVideoManager.setPresenter(presenterUser)
    }

    fun showActive() {
        pinnedPresenter = null
        presenterVideoManager.pinnedVideoId = null
        presenterVideoManager.setPresenter(null)
    }
}
