/*
 * Hosts a MobileRTCVideoView at child index 0 and switches it between an active-video display and
 * a shared-screen display for one user. A small state machine records whether the video view
 * exists and what it shows. The public show calls create the view lazily on first use, then call
 * themselves again to reach the switch helpers. addView allows only that video view at index 0,
 * and hideVideo drops the state back to Initialized so the next show call switches again.
 */
package com.brivivel.zoom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import u.a.a.a
import app.meeting.impl.f0
import us.zoom.sdk.MobileRTCVideoUnitRenderInfo
import us.zoom.sdk.MobileRTCVideoView

class ZoomMainVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : AspectRatioLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * NotInitialized lasts until a MobileRTCVideoView sits at index 0; ShowShared keeps the user
     * id so a repeat request for the same user can be skipped.
     */
    sealed class State {
        object NotInitialized : State()
        object Initialized : State()
        object ShowActive : State()
        data class ShowShared(val userId: Long) : State()
    }

    private var state: State = State.NotInitialized

    /**
     * Created once and reused for every switch, in both the active and the shared path.
     */
    private val videoSettings = run {
        MobileRTCVideoUnitRenderInfo(
            0,
            0,
            100,
            100
        )
    }

    /**
     * Relies on addView's rule that index 0 can hold only the video view; with no children,
     * getChildAt returns null and this yields false.
     */
    private fun isVideoViewAdded(): Boolean {
        val videoView = getChildAt(0)

        return videoView is MobileRTCVideoView
    }

    /**
     * The addView call below moves the state to Initialized, so a callback that re-enters a show
     * method takes the switch branch instead of looping; the callback runs even when no view is
     * added.
     */
    private fun lazyAddVideoView(afterViewAdded: () -> Unit) {
        if (state == State.NotInitialized) {
            val videoView = MobileRTCVideoView(context, null).apply {
                setZOrderOnTop(false)
            }
            addView(videoView, 0, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
            // Re-add the other children so they are placed after the video view
            val otherChildren = children.drop(1)
                .toList()
            // Removing and re-appending keeps the other children in their order after the video
            // view; appending never targets index 0, so addView's index check does not reject
            // them.
            otherChildren.forEach(this::removeView)
            otherChildren.forEach(this::addView)
        }
        afterViewAdded()
    }

    /**
     * The state becomes ShowActive only when the view has a manager; otherwise it stays unchanged
     * and a later showActive tries again.
     */
    private fun switchToActiveView() {
        if (isVideoViewAdded()) {
            val videoView = getChildAt(0) as MobileRTCVideoView
            videoView.visibility = View.VISIBLE
            videoView.videoViewManager?.let { manager ->
                val zoomVideoViewManager = manager as f0
                zoomVideoViewManager.s()
                zoomVideoViewManager.a(videoSettings)

                state = State.ShowActive
            }
        }
    }

    private fun switchToSharedView(userId: Long) {
        if (isVideoViewAdded()) {
            val videoView = getChildAt(0) as MobileRTCVideoView
            videoView.visibility = View.VISIBLE
            videoView.videoViewManager?.let { manager ->
                val zoomVideoViewManager = manager as f0
                zoomVideoViewManager.s()

                val userRenderInfo = videoSettings
                if (!a.b.d()) {
                    // When e0 is already set or a.b.d() is true, nothing is stored here, yet the
                    // state below still records the new user id.
                    if (userRenderInfo != null && zoomVideoViewManager.e0 == null) {
                        zoomVideoViewManager.e0 = userRenderInfo
                        zoomVideoViewManager.h0 = userId
                        if (zoomVideoViewManager.s && zoomVideoViewManager.c()) {
                            zoomVideoViewManager.e(userId, userRenderInfo)
                        }
                    }
                }

                state = State.ShowShared(userId)
            }
        }
    }

    private fun withVideoView(block: (MobileRTCVideoView) -> Unit) {
        if (isVideoViewAdded()) {
            val videoView = getChildAt(0) as MobileRTCVideoView
            return block(videoView)
        } else {
            // do nothing
        }
    }

    /**
     * Only index 0 is checked: a non-video child there throws, and so does a second video view;
     * appended children skip the check.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (index == 0) {
            if (child is MobileRTCVideoView) {
                if (isVideoViewAdded()) {
                    throw IllegalArgumentException("MobileRTCVideoView has already been added")
                }
            } else {
                throw IllegalArgumentException("Only MobileRTCVideoView is allowed to be at 0 index")
            }
        }
        super.addView(child, index, params)

        if (state == State.NotInitialized && isVideoViewAdded()) {
            state = State.Initialized
        }
    }

    /**
     * Resetting to Initialized means a later showActive or showSharedScreen performs a full switch
     * instead of being skipped.
     */
    fun hideVideo() {
        if (state != State.NotInitialized && isVideoViewAdded()) {
            val mobileRTCVideoView = (getChildAt(0) as MobileRTCVideoView)
            mobileRTCVideoView.visibility = View.GONE
            mobileRTCVideoView.videoViewManager?.let {
                (it as f0).s()
            }
            state = State.Initialized
        }
    }

    /**
     * Before the video view exists this does nothing.
     */
    fun onPause() {
        withVideoView {
            it.s.onPause()
            it.l.pauseRenderer()
        }
    }

    fun onResume() {
        withVideoView {
            it.s.onResume()
            it.l.resumeRenderer()
        }
    }

    /**
     * From NotInitialized the call adds the view, reaches Initialized, re-enters and switches; a
     * call in ShowActive does nothing.
     */
    fun showActive() {
        when (state) {
            State.NotInitialized -> {
                lazyAddVideoView {
                    showActive()
                }
            }
            State.Initialized,
            is State.ShowShared -> {
                switchToActiveView()
            }
            State.ShowActive -> {
                // do nothing
            }
        }
    }

    fun showSharedScreen(userId: Long) {
        when (val s = state) {
            State.NotInitialized -> {
                lazyAddVideoView {
                    showSharedScreen(userId)
                }
            }
            State.Initialized,
            State.ShowActive -> {
                switchToSharedView(userId)
            }
            is State.ShowShared -> {
                // Requesting user 7 twice switches once; a different id switches again.
                if (s.userId != userId) {
                    switchToSharedView(userId)
                } else {
                    // do nothing
                }
            }
        }
    }
}
