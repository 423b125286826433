/*
 * Hosts the conference's shared-screen video, with a SharedVideoManager that places the screen
 * media into the inflated frame and receives shared-screen updates as a listener. initialize()
 * looks up the conference's shared-screen source once and registers the manager. Attaching or
 * becoming visible calls onResume, and detaching or hiding calls onPause. Registration is removed
 * before it is re-added, and pausing clears the manager's media and shown id, so the next update
 * starts as a first placement.
 */
package com.brivivel.liveswitch.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.brivivel.liveswitch.LiveSwitchHelper
import com.brivivel.liveswitch.R
import com.brivivel.liveswitch.conference.ConferenceSharedScreen

import fm.liveswitch.android.LayoutManager

class SharedVideoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val sharedVideoManager: SharedVideoManager
    private lateinit var conferenceSharedScreen: ConferenceSharedScreen
    private var initialized: Boolean = false

    private inline fun ifInitialized(block: () -> Unit) {
        if (initialized) {
            block()
        }
    }

    /**
     * The container goes in at index 0, below any children declared in XML, and the manager drives
     * only its inner shared_screen_video_frame.
     */
    init {
        val videoContainer = LayoutInflater.from(context)
                .inflate(R.layout.view_shared_video, this, false)
        val videoFrame = videoContainer
                .findViewById<FrameLayout>(R.id.shared_screen_video_frame)
        sharedVideoManager = SharedVideoManager(LayoutManager(videoFrame))
        addView(videoContainer, 0)
    }

    fun initialize() {
        if (!initialized) {
            // Throws if the client has no conference manager; initialized is still false then, so
            // a second call tries again.
            conferenceSharedScreen = LiveSwitchHelper.client
                    .conferenceManager!!
                    .sharedScreen
            initialized = true

            conferenceSharedScreen.addSharedScreenListener(sharedVideoManager)
        }
    }

    /**
     * With null as the previous id, updateVideoView takes its first-placement branch when media is
     * present, or clears the layout when it is not.
     */
    fun invalidateVideo() {
        ifInitialized {
            sharedVideoManager.sharedManager.V()
            sharedVideoManager.updateVideoView(null)
        }
    }

    fun onPause() {
        ifInitialized {
            conferenceSharedScreen.removeSharedScreenListener(sharedVideoManager)
            sharedVideoManager.sharedManager.V()
            // Clearing the media and the shown id means the next update is treated as having no
            // previous id.
            sharedVideoManager.sharedScreenMedia = null
            sharedVideoManager.shownMediaId = null
        }
    }

    /**
     * Only the listener is restored here; nothing is redrawn until the next shared-screen update
     * reaches the manager.
     */
    fun onResume() {
        ifInitialized {
            conferenceSharedScreen.removeSharedScreenListener(sharedVideoManager)

            if (visibility == VISIBLE) {
                conferenceSharedScreen.addSharedScreenListener(sharedVideoManager)
            }
        }
    }

    /**
     * Reacts only to this view's own visibility.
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
}
