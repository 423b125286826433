/*
 * Drives the controls over an embedded meeting player as a small state machine. toState chooses
 * which buttons, toolbar and password field are visible for each PlayerControlsState, adjusts the
 * base class's overlay appearance and records the new state last. The join button's click listener
 * reads that state to choose between submitting a password and requesting a join. The password
 * helper reports back through onPasswordUpdated, which either sets whether join is enabled or
 * passes the typed password to onPasswordSubmitted. onShow and onHide fade the background and
 * slide the controls in or out.
 */
package app.fragments.schedule.stream.zoom

import android.widget.ImageButton
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivivel.android.app.floatingwindow.players.makeGone
import com.brivivel.android.app.floatingwindow.players.makeVisible
import com.brivivel.android.app.fragments.schedule.stream.BaseControlsAppearanceManager
import com.brivivel.android.app.fragments.schedule.stream.ControlsAppearance
import com.brivivel.android.app.fragments.schedule.stream.PlayerControlsState
import com.brivivel.android.app.fragments.schedule.stream.ZoomControlsManager
import com.brivivel.android.app.fragments.schedule.stream.ZoomPasswordHelper
import com.brivivel.android.app.utils.AnimationUtils
import com.brivivel.android.app.widget.BrivivelButton
import com.brivivel.android.app.widget.PlayerToolbar
import com.brivivel.conftgv0vh.R

class ZoomControls(controlsLayout: ConstraintLayout) : BaseControlsAppearanceManager(controlsLayout), ZoomControlsManager {
    /**
     * Kept as a property because a constructor parameter is visible only during construction, and
     * onShow and onHide read its background later.
     */
    val controlsLayout = controlsLayout

    val toolbar = findView(R.id.zoom_meeting_toolbar) as PlayerToolbar
    val roomToggle = findView(R.id.zoom_meeting_toggle_room) as ToggleButton
    val leaveButton = findView(R.id.zoom_meeting_button_leave) as ImageButton
    val fullscreenButton = findView(R.id.zoom_meeting_button_fullscreen) as ImageButton
    val joinButton = findView(R.id.zoom_meeting_button_join) as BrivivelButton

    /**
     * onPasswordUpdated treats done = false as an edit and done = true as a submission.
     */
    val passwordHelper = ZoomPasswordHelper(controlsLayout, ::onPasswordUpdated)

    var onJoinClick: (() -> Unit)? = null
    var onPasswordSubmitted: ((String) -> Unit)? = null

    /**
     * The join click listener and destroy read this to tell password entry apart from the other
     * states.
     */
    var state: PlayerControlsState = PlayerControlsState.NotInitialized

    init {
        // Runs before the listeners are attached and hides every control and the password field,
        // while state stays NotInitialized.
        toState(PlayerControlsState.NotInitialized)

        joinButton.setOnClickListener {
            // In the password state the join button acts as submit, taking the same path as a done
            // signal from the helper.
            if (state == PlayerControlsState.MeetingPassword) {
                onPasswordUpdated(true)
            } else {
                onJoinClick?.invoke()
            }
        }
        // Any toggle of the room control, checked or unchecked, brings the controls back to the
        // plain shown appearance.
        roomToggle.setOnCheckedChangeListener { _, _ ->
            switchAppearance(ControlsAppearance.SHOWN)
        }
    }

    private fun onPasswordUpdated(done: Boolean) {
        if (done) {
            onPasswordSubmitted?.invoke(passwordHelper.getPassword())
        } else {
            // An empty password keeps join disabled. For example, typing one character enables it,
            // and deleting that character disables it again.
            joinButton.isEnabled = passwordHelper.getPassword().isNotEmpty()
        }
    }

    override fun onHide() {
        // onHide and onShow mirror each other over the same four controls and the background. The
        // join button and password field are not animated here.
        AnimationUtils.fadeOut(controlsLayout.background).start()
        roomToggle.slideOut(true)
        leaveButton.slideOut(true)
        fullscreenButton.slideOut(false)
        toolbar.slideOut(false)
    }

    override fun onShow() {
        AnimationUtils.fadeIn(controlsLayout.background).start()
        roomToggle.slideIn()
        leaveButton.slideIn()
        fullscreenButton.slideIn()
        toolbar.slideIn()
    }

    override fun destroy() {
        super.destroy()

        // The keyboard is hidden only when the controls are destroyed while in the password state,
        // after the base class cleanup.
        if (state == PlayerControlsState.MeetingPassword) {
            passwordHelper.hideKeyboard()
        }
    }

    override fun toState(newState: PlayerControlsState) {
        when {
            newState == PlayerControlsState.NotInitialized -> {
                makeGone(joinButton, roomToggle, leaveButton, fullscreenButton, toolbar)
                passwordHelper.show(false)
            }
            newState == PlayerControlsState.InitializationFailed -> {
                makeGone(roomToggle, leaveButton, fullscreenButton, toolbar)
                makeVisible(joinButton)
                passwordHelper.show(false)
            }
            newState == PlayerControlsState.MeetingPassword -> {
                makeGone(roomToggle, toolbar)
                makeVisible(joinButton, leaveButton, fullscreenButton)
                // Password entry pins the controls as permanently shown and clears earlier input.
                // Join starts disabled until onPasswordUpdated sees a non-empty password.
                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
                passwordHelper.clear()
                passwordHelper.show(true)
                joinButton.isEnabled = false
            }
            newState == PlayerControlsState.MeetingAvailable -> {
                makeGone(roomToggle, leaveButton, fullscreenButton, toolbar)
                makeVisible(joinButton)
                passwordHelper.show(false)
                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
                joinButton.isEnabled = true
            }
            newState == PlayerControlsState.MeetingConnecting -> {
                makeGone(joinButton, roomToggle, toolbar)
                makeVisible(leaveButton, fullscreenButton)
                passwordHelper.show(false)
                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
            }
            // An is check is used because InZoomMeeting carries data (breakout, audio, video, chat
            // and Q&A), while the other states are compared by equality.
            newState is PlayerControlsState.InZoomMeeting -> {
                makeGone(joinButton)
                makeVisible(leaveButton, fullscreenButton, toolbar)
                passwordHelper.show(false)
                roomToggle.update(newState.breakoutState)
                toolbar.update(newState.audioState)
                toolbar.update(newState.videoState)
                toolbar.showControl(R.id.zoom_meeting_control_chat, newState.chatEnabled)
                toolbar.showControl(R.id.zoom_meeting_control_qa, newState.qaEnabled)
                // Caps the toolbar at four visible controls after the chat and Q&A controls are
                // shown or hidden.
                toolbar.setMaxVisibleControls(4)
                // Only a permanent appearance left by an earlier state is relaxed to SHOWN. Any
                // other appearance is kept across repeated meeting updates.
                if (appearance == ControlsAppearance.SHOWN_PERMANENTLY) {
                    switchAppearance(ControlsAppearance.SHOWN)
                }
            }
        }

        // If newState matches none of the branches, the views stay as they were, but state is
        // still updated.
        state = newState
    }
}
