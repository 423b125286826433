/*
 * Shows one meeting participant's video in a rounded card, with a label that tracks the
 * participant's audio state. showUser stores the id and an optional display name, resets the video
 * units and calls showUserView. showUserView registers a render unit and starts the state helper,
 * which feeds onUserUpdated. Detaching tears this down but keeps shownUserId, so reattaching
 * rebuilds it; hideUser also clears the id.
 */
package com.brivivel.zoom.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.brivivel.zoom.R
import com.brivivel.zoom.ZoomUser
import com.brivivel.zoom.ZoomUserAudioState
import com.brivivel.zoom.ZoomUserStateHelper

import video.render.VideoRenderBridge

import app.meeting.impl.VideoViewManagerImpl

import app.meeting.sdk.state.MeetingStateUtil

import us.zoom.sdk.MobileRTCVideoUnitRenderInfo
import us.zoom.sdk.MobileRTCVideoView

import kotlin.math.max
import kotlin.math.sqrt

class ZoomUserView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val userVideo: MobileRTCVideoView
    private val userLabel: TextView

    /**
     * Null means nothing is shown; -1 makes showUserView add the local user's own video.
     */
    private var shownUserId: Long? = null
    /**
     * When non-null, this replaces the helper-reported name in the label.
     */
    private var shownUserName: String? = null

    /**
     * One render-info object is shared by every unit this view adds.
     */
    private val videoSettings = MobileRTCVideoUnitRenderInfo(0, 0, 100, 100).apply {
        e = 3
    }
    private val userStateHelper: ZoomUserStateHelper = ZoomUserStateHelper()

    init {
        // The layout is inflated with attachToRoot false; the video view is added to this card
        // later, in showUser.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_zoom_user, this, false)
        userVideo = root.findViewById(R.id.user_video)
        userLabel = root.findViewById(R.id.user_name)

        makeVideoRounded(userVideo)
        userVideo.setZOrderOnTop(false)
        userVideo.setZOrderMediaOverlay(true)
    }

    /**
     * The callback is cleared after watching stops, so no later state change touches a hidden
     * view.
     */
    private fun hideUserView() {
        userStateHelper.stopWatching()
        userStateHelper.onUserUpdated = null

        visibility = View.GONE
        userVideo.videoViewManager?.let { (it as VideoViewManagerImpl).removeAllVideoUnits() }
    }

    private fun makeVideoRounded(videoView: MobileRTCVideoView) {
        val radius = radius
        // The offset is r(1 − 1/√2). For radius 20 it is about 5.86, so padding 2 gives margins of
        // 3 after truncation, and the video's own corner radius becomes 20 − 5.86 ≈ 14.14, which
        // is r/√2.
        val radiusOffset = radius * (sqrt(2F) - 1) / sqrt(2F)
        val lp = videoView.layoutParams as FrameLayout.LayoutParams

        // Padding already covers part of the inset, so only the remainder becomes margin, clamped
        // at 0.
        lp.leftMargin = max((radiusOffset - contentPaddingLeft), 0f).toInt()
        lp.topMargin = max((radiusOffset - contentPaddingTop), 0f).toInt()
        lp.rightMargin = max((radiusOffset - contentPaddingRight), 0f).toInt()
        lp.bottomMargin = max((radiusOffset - contentPaddingBottom), 0f).toInt()

        videoView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, this@ZoomUserView.radius - radiusOffset)
            }
        }
        videoView.clipToOutline = true
    }

    private fun onUserUpdated(user: ZoomUser) {
        isSelected = user.audioState == ZoomUserAudioState.SPEAKING

        userLabel.apply {
            visibility = View.VISIBLE
            text = shownUserName ?: user.name
            // Only the muted state sets a start drawable; 0 clears every other slot.
            val (left, top, right, bottom) = when (user.audioState) {
                ZoomUserAudioState.SPEAKING, ZoomUserAudioState.IDLE -> listOf(0, 0, 0, 0)
                ZoomUserAudioState.MUTED -> listOf(R.drawable.ic_microphone_muted, 0, 0, 0)
            }
            setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, bottom)
        }
    }

    private fun showUserView(userId: Long) {
        userVideo.videoViewManager?.let {
            val manager = it as VideoViewManagerImpl
            if (shownUserId != null && shownUserId == -1L) {
                // hide userLabel and select user
                manager.addSelfVideoUnit(videoSettings)
                userLabel.visibility = View.GONE
                isSelected = true
            } else {
                // show video in the standard mode, one video unit per user
                if (MeetingStateUtil.isInitialized() && !MeetingStateUtil.isVideoBlocked()) {
                    // A duplicate id is only logged, so the first registration stays.
                    if (manager.videoUnits.containsKey(userId)) {
                        Log.e(VideoViewManagerImpl.TAG, "addAttendeeVideoUnit: already has a video unit for this userId.")
                    } else {
                        manager.videoUnits.put(userId, videoSettings)
                        // The unit is stored either way, but it reaches the render bridge now only
                        // if the manager is started and ready.
                        if (manager.isStarted && manager.isRenderReady()) {
                            VideoRenderBridge.getInstance().addVideoUnit(videoSettings, manager.renderTarget,
                                    manager.renderGroup, manager.renderScene, userId)
                        }
                    }
                }
            }
        }
        // show user name and state
        userStateHelper.onUserUpdated = this::onUserUpdated
        userStateHelper.updateUser(userId)
        // While detached, watching waits; onAttachedToWindow calls showUserView again with the
        // stored id.
        if (isAttachedToWindow) {
            userStateHelper.startWatching()
        }

        // set view visible
        visibility = View.VISIBLE
    }

    fun hideUser() {
        hideUserView()
        // Unlike a detach, this forgets the id, so a later attach does not restore the user.
        removeView(userVideo)
        shownUserId = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        shownUserId?.let { showUserView(it) }
    }

    override fun onDetachedFromWindow() {
        hideUserView()
        super.onDetachedFromWindow()
    }

    // keeps the view square
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = widthMeasureSpec
        super.onMeasure(widthMeasureSpec, height)
    }

    /**
     * To be called when the page containing this view is paused.
     */
    fun onPause() {
        // A detached video view is skipped, so the call does nothing.
        userVideo.takeIf { it.isAttachedToWindow }?.let {
            it.s.onPause()
            it.l.pauseRenderer()
        }
    }

    /**
     * To be called when the page containing this view is resumed.
     */
    fun onResume() {
        userVideo.takeIf { it.isAttachedToWindow }?.let {
            it.s.onResume()
            it.l.resumeRenderer()
        }
    }

    override fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setContentPadding(left, top, right, bottom)
        // The margins depend on padding, so they are recomputed here.
        makeVideoRounded(userVideo)
    }

    override fun setRadius(radius: Float) {
        super.setRadius(radius)
        makeVideoRounded(userVideo)
    }

    /**
     * @param userId id of the user whose video is shown. Passing -1 hides the name label
     * and marks the view as selected.
     * @param userName name shown in the label instead of the user's own name.
     */
    fun showUser(userId: Long, userName: String? = null) {
        // Repeating the same id does nothing, so a changed userName alone is ignored.
        if (shownUserId == null || shownUserId != userId) {
            shownUserId = userId
            shownUserName = userName

            // Old units are dropped and the video is re-added as the first child before the new
            // user is registered.
            userVideo.videoViewManager?.let { (it as VideoViewManagerImpl).removeAllVideoUnits() }
            removeView(userVideo)
            addView(userVideo, 0)

            showUserView(userId)
        }
    }
}
