/*
 * Drives the inline HLS player's controls from a PlayerControlsState and swaps them with a
 * pre-session panel until a meeting begins. toState sets visibility, checked states and pinning
 * and then stores the state. The seek bar callback reads that state so a drag released while
 * paused keeps the controls pinned. onShow and onHide animate the background and every control in
 * any orientation.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.view.View
import android.widget.ImageButton
import com.brivivel.android.app.R
import com.brivivel.android.app.floatingwindow.players.makeGone
import com.brivivel.android.app.floatingwindow.players.makeVisible
import com.brivivel.android.app.utils.AnimationUtils
import com.brivivel.android.app.widget.PlayerRewindBar
import com.brivivel.android.app.widget.ToggleImageButton

class InlineHLSControlsManagerImpl(
    playerView: View,
    private val controlsLayout: View
) : BaseControlsAppearanceManager(controlsLayout), PlayerControlsManager {

    val fullscreenButton: ImageButton = findView(R.id.player_button_fullscreen)
    val soundButton: ToggleImageButton = findView(R.id.player_button_sound)
    val playPauseButton: ToggleImageButton = findView(R.id.player_button_play_pause)
    val seekBar: PlayerRewindBar = findView(R.id.player_seek_bar)
    /**
     * Found in playerView rather than in controlsLayout. It is visible only in the NotInitialized
     * state.
     */
    private val preSessionControls: View = playerView.findViewById(R.id.pre_session_controls)

    /**
     * Read by the seek bar callback to tell whether playback is paused.
     */
    private var state: PlayerControlsState = PlayerControlsState.NotInitialized

    init {
        // Here NotInitialized hides every control and shows the pre-session panel without changing
        // the appearance.
        toState(PlayerControlsState.NotInitialized)

        // Pins the controls for the length of a seek drag, then drops them back to SHOWN
        // unless playback is paused.
        seekBar.onSeekInProgress = {
            switchAppearance(
                if (it || (state as? PlayerControlsState.InHLSMeeting)?.playing == false) ControlsAppearance.SHOWN_PERMANENTLY
                else ControlsAppearance.SHOWN
            )
        }
    }

    override fun onHide() {
        // The background fade starts first, then each control animates out.
        AnimationUtils.fadeOut(controlsLayout.background)
            .start()
        playPauseButton.fade(false)
        fullscreenButton.slideOut(true)
        soundButton.slideOut(true)
        seekBar.slideOut(false)
    }

    override fun onShow() {
        AnimationUtils.fadeIn(controlsLayout.background)
            .start()
        playPauseButton.fade(true)
        fullscreenButton.slideIn()
        soundButton.slideIn()
        seekBar.slideIn()
    }

    override fun toState(newState: PlayerControlsState) {
        when (newState) {
            PlayerControlsState.NotInitialized -> {
                makeGone(playPauseButton, fullscreenButton, soundButton, seekBar)
                makeVisible(preSessionControls)
            }
            PlayerControlsState.MeetingAvailable -> {
                // Unlike the connecting state, this one also hides the fullscreen button.
                makeGone(playPauseButton, fullscreenButton, soundButton, preSessionControls, seekBar)
                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
            }
            PlayerControlsState.MeetingConnecting -> {
                makeGone(preSessionControls, playPauseButton, soundButton, seekBar)
                makeVisible(fullscreenButton)
                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
            }
            is PlayerControlsState.InHLSMeeting -> {
                // From the first HLS state onward the pre-session panel stays gone.
                makeGone(preSessionControls)
                makeVisible(playPauseButton, fullscreenButton, soundButton)
                if (newState.isSeekEnabled) {
                    makeVisible(seekBar)
                } else {
                    makeGone(seekBar)
                }
                soundButton.isChecked = newState.soundEnabled
                playPauseButton.isChecked = !newState.playing

                // Paused pins the controls. Playing releases a pin to SHOWN and leaves any other
                // appearance as it is.
                if (!newState.playing) {
                    switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
                } else {
                    if (appearance == ControlsAppearance.SHOWN_PERMANENTLY) {
                        switchAppearance(ControlsAppearance.SHOWN)
                    }
                }
            }
            else -> {}
        }
        // Assigned after the view updates, so a seek callback fired during the switch sees the old
        // state.
        this.state = newState
    }
}
