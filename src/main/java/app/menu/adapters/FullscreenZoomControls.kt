/*
 * Drives the fullscreen meeting controls inside a ConstraintLayout by looking up its views once
 * and letting toState show or hide them for each PlayerControlsState. toState records each state
 * in controlsState, and the join button's click reads it: in MeetingPassword it submits the typed
 * password, and otherwise it calls onJoinClick. ZoomPasswordHelper reports text changes and
 * submissions back through onPasswordUpdated. That method either enables the join button or hides
 * the entry and passes the password to onPasswordSubmitted. onShow and onHide tell the owner
 * through onShowControls and then animate the views.
 */
package app.menu.adapters

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.ToggleButton

import androidx.constraintlayout.widget.ConstraintLayout

import com.brivivel.android.app.fragments.schedule.stream.BaseControlsAppearanceManager
import com.brivivel.android.app.fragments.schedule.stream.ControlsAppearance
import com.brivivel.android.app.fragments.schedule.stream.PlayerControlsState
import com.brivivel.android.app.fragments.schedule.stream.ZoomControlsManager
import com.brivivel.android.app.floatingwindow.players.makeGone
import com.brivivel.android.app.floatingwindow.players.makeVisible
import com.brivivel.android.app.fragments.schedule.stream.ZoomPasswordHelper
import com.brivivel.android.app.widget.BrivivelButton
import com.brivivel.android.app.widget.PlayerToolbar
import com.brivivel.android.app.widget.SwitchView
import com.brivivel.zoom.isInRoom
import com.brivivel.zoom.isInTransition
import com.brivivel.conftgv0vh.R

class FullscreenZoomControls(
        controlsLayout: ConstraintLayout,
        private val onShowControls: (Boolean) -> Unit
) : BaseControlsAppearanceManager(controlsLayout), ZoomControlsManager {
    val toolbar: PlayerToolbar = findView(R.id.zoom_meeting_toolbar)
    val leaveButton: ImageButton = findView(R.id.zoom_meeting_button_leave)
    val collapseButton: ImageButton = findView(R.id.zoom_meeting_button_collapse)
    private val switchView: SwitchView = findView(R.id.zoom_meeting_switch_view)
    val roomToggle: ToggleButton = findView(R.id.zoom_meeting_toggle_room)
    private val roomTitle: TextView = findView(R.id.zoom_meeting_room_title)
    private val joinButton: BrivivelButton = findView(R.id.zoom_meeting_button_join)
    /**
     * This has to stay above the init block, because properties and init blocks run in declaration
     * order and the toState call in init already uses passwordHelper.
     */
    private val passwordHelper = ZoomPasswordHelper(controlsLayout, this@FullscreenZoomControls::onPasswordUpdated)

    /**
     * The owner sets these callbacks after construction; while they are null, join clicks and
     * password submissions go nowhere.
     */
    var onJoinClick: (() -> Unit)? = null
    var onPasswordSubmitted: ((password: String) -> Unit)? = null
    var controlsState: PlayerControlsState = PlayerControlsState.NotInitialized
    init {
        controlsState = PlayerControlsState.NotInitialized
        // The initial state hides the join, leave and room controls, the switch view, the toolbar
        // and the password entry; roomTitle and collapseButton are not touched.
        toState(controlsState)
        joinButton.setOnClickListener {
            // In the password state the join button works as the submit button, so a click sends
            // the typed password instead of joining.
            if (controlsState == PlayerControlsState.MeetingPassword) {
                onPasswordUpdated(true)
            } else {
                onJoinClick?.invoke()
            }
        }
    }

    // submitted == true: the password is confirmed; otherwise only its text has changed
    private fun onPasswordUpdated(submitted: Boolean) {
        if (submitted) {
            // The entry is hidden before the password is read and handed on.
            passwordHelper.show(false)
            onPasswordSubmitted?.invoke(passwordHelper.getPassword())
        } else {
            // Join stays disabled until at least one character is typed; e.g. an empty field gives
            // false.
            joinButton.isEnabled = passwordHelper.getPassword().isNotEmpty()
        }
    }

    override fun onHide() {
        onShowControls(false)

        roomToggle.fade(false)
        roomTitle.fade(false)
        switchView.slideOut(true)
        leaveButton.slideOut(true)
        collapseButton.slideOut(true)
        toolbar.slideOut(false)
    }

    override fun onShow() {
        onShowControls(true)

        roomToggle.fade(true)
        roomTitle.fade(true)
        switchView.slideIn()
        leaveButton.slideIn()
        collapseButton.slideIn()
        toolbar.slideIn()
    }

    @Suppress("ComplexMethod", "LongMethod")
    override fun toState(newState: PlayerControlsState) {
        when {
            // when tests the branches in order. A state with no branch here, such as
            // MeetingAvailable or InitializationFailed, changes no views but is still stored in
            // controlsState.
            newState == PlayerControlsState.NotInitialized -> {
                makeGone(joinButton)
                makeGone(roomToggle)
                makeGone(leaveButton)
                makeGone(switchView)
                makeGone(toolbar)
                passwordHelper.show(false)
            }
            newState == PlayerControlsState.MeetingConnecting -> {
                makeGone(joinButton)
                makeGone(roomToggle)
                makeGone(switchView)
                makeGone(toolbar)

                makeVisible(leaveButton)

                passwordHelper.show(false)

                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
            }
            newState == PlayerControlsState.MeetingPassword -> {
                makeGone(roomToggle)
                makeGone(switchView)
                makeGone(toolbar)

                makeVisible(joinButton)
                makeVisible(leaveButton)

                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)

                // Clearing before showing makes each entry into this state start with an empty
                // field, which matches join being disabled on the next lines.
                passwordHelper.clear()
                passwordHelper.show(true)
                joinButton.isEnabled = false
            }
            newState is PlayerControlsState.InZoomMeeting -> {
                makeGone(joinButton)

                makeVisible(leaveButton)
                makeVisible(toolbar)

                passwordHelper.show(false)

                // The switch is VISIBLE only when mode switching is enabled and the breakout state
                // is not in transition; e.g. enabled but in transition gives GONE.
                switchView.visibility = if (newState.modeSwitchEnabled && !newState.breakoutState.isInTransition()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // The switch is collapsed only in portrait while inside a breakout room; landscape
                // in a room gives false.
                switchView.collapsed = !newState.inLandscape && newState.breakoutState.isInRoom()

                // In landscape inside a room the toggle is hidden outright; in every other case
                // update sets it from the breakout state.
                if (newState.inLandscape && newState.breakoutState.isInRoom()) {
                    roomToggle.visibility = View.GONE
                } else {
                    roomToggle.update(newState.breakoutState)
                }

                toolbar.update(newState.audioState)
                toolbar.update(newState.videoState)
                toolbar.showControl(R.id.zoom_meeting_control_chat, newState.chatEnabled)
                toolbar.showControl(R.id.zoom_meeting_control_qa, newState.qaEnabled)

                // Landscape allows 7 toolbar controls and portrait 5.
                toolbar.setMaxVisibleControls(if (newState.inLandscape) 7 else 5)


                // Landscape turns SHOWN_PERMANENTLY into SHOWN and leaves any other appearance
                // alone, while portrait always forces SHOWN_PERMANENTLY.
                if (newState.inLandscape && appearance == ControlsAppearance.SHOWN_PERMANENTLY) {
                    switchAppearance(ControlsAppearance.SHOWN)
                } else if (!newState.inLandscape) {
                    switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
                }
            }
        }
        // The state is stored only after the views change, so during toState controlsState still
        // holds the previous state.
        controlsState = newState
    }
}
