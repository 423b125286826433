/*
 * Drives the inline meeting controls inside a ConstraintLayout. As in FullscreenZoomControls,
 * toState shows or hides views for each PlayerControlsState and records it in controlsState, which
 * the join click reads to choose between submitting the password and calling onJoinClick. This
 * class also handles InitializationFailed and MeetingAvailable, which show the pre-session
 * controls. On show and hide it fades the layout's background along with the view slides. Password
 * text changes and submissions arrive from ZoomPasswordHelper through onPasswordUpdated, and any
 * change of the room toggle switches the appearance to SHOWN.
 */
package app.menu.adapters

import android.view.View
import android.widget.ImageButton
import android.widget.ToggleButton

import androidx.constraintlayout.widget.ConstraintLayout

import com.brivivel.android.app.fragments.schedule.stream.BaseControlsAppearanceManager
import com.brivivel.android.app.fragments.schedule.stream.ControlsAppearance
import com.brivivel.android.app.fragments.schedule.stream.PlayerControlsState
import com.brivivel.android.app.fragments.schedule.stream.ZoomControlsManager
import com.brivivel.android.app.floatingwindow.players.makeGone
import com.brivivel.android.app.floatingwindow.players.makeVisible
import com.brivivel.android.app.fragments.schedule.stream.ZoomPasswordHelper
import com.brivivel.android.app.utils.AnimationUtils
import com.brivivel.android.app.widget.BrivivelButton
import com.brivivel.android.app.widget.PlayerToolbar
import com.brivivel.conftgv0vh.R

class InlineZoomControls(
        private val controlsLayout: ConstraintLayout
) : BaseControlsAppearanceManager(controlsLayout), ZoomControlsManager {
    private val preSessionControls: View = findView(R.id.pre_session_controls)
    val toolbar: PlayerToolbar = findView(R.id.zoom_meeting_toolbar)
    val roomToggle: ToggleButton = findView(R.id.zoom_meeting_toggle_room)
    val leaveButton: ImageButton = findView(R.id.zoom_meeting_button_leave)
    val fullscreenButton: ImageButton = findView(R.id.zoom_meeting_button_fullscreen)
    private val joinButton: BrivivelButton = findView(R.id.zoom_meeting_button_join)
    /**
     * This is declared before init, since the toState call in init uses passwordHelper and
     * initializers run in declaration order.
     */
    private val passwordHelper = ZoomPasswordHelper(controlsLayout, this@InlineZoomControls::onPasswordUpdated)

    var onJoinClick: (() -> Unit)? = null
    var onPasswordSubmitted: ((password: String) -> Unit)? = null
    var controlsState: PlayerControlsState = PlayerControlsState.NotInitialized

    init {
        controlsState = PlayerControlsState.NotInitialized
        // The initial state hides the join, room, leave and fullscreen controls, the toolbar and
        // the password entry, but leaves preSessionControls as the layout has them.
        toState(controlsState)

        joinButton.setOnClickListener {
            if (controlsState == PlayerControlsState.MeetingPassword) {
                onPasswordUpdated(true)
            } else {
                onJoinClick?.invoke()
            }
        }
        // Both listener arguments are ignored, so checking and unchecking both switch to SHOWN.
        roomToggle.setOnCheckedChangeListener { _, _ ->
            switchAppearance(ControlsAppearance.SHOWN)
        }
    }

    // submitted == true: the password is confirmed; otherwise only its text has changed
    private fun onPasswordUpdated(submitted: Boolean) {
        // Here submission leaves the password entry on screen; it is hidden only when toState
        // moves to a state that calls show(false).
        if (submitted) {
            onPasswordSubmitted?.invoke(passwordHelper.getPassword())
        } else {
            joinButton.isEnabled = passwordHelper.getPassword().isNotEmpty()
        }
    }

    override fun onHide() {
        // The background fade is started and not kept, so it runs next to the slides below; onShow
        // starts the matching fade-in.
        AnimationUtils.fadeOut(controlsLayout.background)
                .start()

        roomToggle.slideOut(true)
        leaveButton.slideOut(true)
        fullscreenButton.slideOut(false)
        toolbar.slideOut(false)
    }

    override fun onShow() {
        AnimationUtils.fadeIn(controlsLayout.background)
                .start()

        roomToggle.slideIn()
        leaveButton.slideIn()
        fullscreenButton.slideIn()
        toolbar.slideIn()
    }

    @Suppress("ComplexMethod")
    override fun toState(newState: PlayerControlsState) {
        when {
            newState == PlayerControlsState.NotInitialized -> {
                makeGone(joinButton)
                makeGone(roomToggle)
                makeGone(leaveButton)
                makeGone(fullscreenButton)
                makeGone(toolbar)
                passwordHelper.show(false)
            }
            // On failure every meeting control is hidden and only the pre-session controls are
            // shown, and the appearance is left unchanged.
            newState == PlayerControlsState.InitializationFailed -> {
                makeGone(joinButton)
                makeGone(roomToggle)
                makeGone(leaveButton)
                makeGone(fullscreenButton)
                makeGone(toolbar)

                makeVisible(preSessionControls)

                passwordHelper.show(false)
            }
            newState == PlayerControlsState.MeetingPassword -> {
                makeGone(preSessionControls)
                makeGone(roomToggle)
                makeGone(toolbar)

                makeVisible(joinButton)
                makeVisible(leaveButton)
                makeVisible(fullscreenButton)

                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)

                // Clearing first means each entry into this state starts with an empty field, and
                // join stays disabled until text arrives through onPasswordUpdated.
                passwordHelper.clear()
                passwordHelper.show(true)
                joinButton.isEnabled = false
            }
            // This state enables join at once, unlike MeetingPassword, and keeps the controls at
            // SHOWN_PERMANENTLY.
            newState == PlayerControlsState.MeetingAvailable -> {
                makeGone(roomToggle)
                makeGone(leaveButton)
                makeGone(fullscreenButton)
                makeGone(toolbar)

                makeVisible(preSessionControls)
                makeVisible(joinButton)

                passwordHelper.show(false)

                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)

                joinButton.isEnabled = true
            }
            newState == PlayerControlsState.MeetingConnecting -> {
                makeGone(joinButton)
                makeGone(preSessionControls)
                makeGone(roomToggle)
                makeGone(toolbar)

                makeVisible(leaveButton)
                makeVisible(fullscreenButton)

                passwordHelper.show(false)

                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
            }
            newState is PlayerControlsState.InZoomMeeting -> {
                makeGone(joinButton)
                makeGone(preSessionControls)

                makeVisible(leaveButton)
                makeVisible(fullscreenButton)
                makeVisible(toolbar)

                passwordHelper.show(false)

                // Unlike the fullscreen controls, the room toggle is updated without any
                // orientation check and there is no mode switch.
                roomToggle.update(newState.breakoutState)
                toolbar.update(newState.audioState)
                toolbar.update(newState.videoState)
                toolbar.showControl(R.id.zoom_meeting_control_chat, newState.chatEnabled)
                toolbar.showControl(R.id.zoom_meeting_control_qa, newState.qaEnabled)

                // The inline toolbar is capped at 4 visible controls whatever the orientation,
                // against 5 or 7 in fullscreen.
                toolbar.setMaxVisibleControls(4)

                // Only SHOWN_PERMANENTLY is turned into SHOWN; any other appearance is kept as it
                // is.
                if (appearance == ControlsAppearance.SHOWN_PERMANENTLY) {
                    switchAppearance(ControlsAppearance.SHOWN)
                }
            }
        }
        // The state is stored after the views change, so the join click handler sees the new state
        // only once toState returns.
        controlsState = newState
    }
}
