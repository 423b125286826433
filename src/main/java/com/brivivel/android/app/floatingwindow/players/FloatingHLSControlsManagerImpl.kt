/*
 * Drives what the floating HLS player controls show, based on the PlayerControlsState passed to
 * toState. Each handled state hides or shows the buttons and seek bar, syncs the two toggle
 * buttons, and chooses between permanently shown and auto-hiding appearance. The last state is
 * kept in state, and the seek bar's callback reads it to decide the appearance after a seek.
 * onShow and onHide fade the layout background and all four controls together.
 */
package com.brivivel.android.app.floatingwindow.players

import android.view.View
import android.widget.ImageButton
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.schedule.stream.BaseControlsAppearanceManager
import com.brivivel.android.app.fragments.schedule.stream.ControlsAppearance
import com.brivivel.android.app.fragments.schedule.stream.PlayerControlsManager
import com.brivivel.android.app.fragments.schedule.stream.PlayerControlsState
import com.brivivel.android.app.utils.AnimationUtils
import com.brivivel.android.app.widget.PlayerRewindBar
import com.brivivel.android.app.widget.ToggleImageButton

class FloatingHLSControlsManagerImpl(val controlsLayout: View)
            : BaseControlsAppearanceManager(controlsLayout)
            , PlayerControlsManager {

    /**
     * Controls are looked up inside controlsLayout through the base class's findView.
     */
    val fullscreenButton: ImageButton = findView(R.id.player_button_fullscreen)
    val soundButton: ToggleImageButton = findView(R.id.player_button_sound)
    val playPauseButton: ToggleImageButton = findView(R.id.player_button_play_pause)
    val seekBar: PlayerRewindBar = findView(R.id.player_seek_bar)

    /**
     * The state last passed to toState; the seek-progress callback reads it to tell whether
     * playback is paused.
     */
    var state: PlayerControlsState = PlayerControlsState.NotInitialized

    init {
        // Sends the initial state through toState so that state is recorded from construction on.
        toState(PlayerControlsState.NotInitialized)
        // While a seek is in progress the controls stay pinned. When it ends they return to SHOWN
        // unless playback is paused.
        seekBar.onSeekInProgress = {
            switchAppearance(when (it || (state as? PlayerControlsState.InHLSMeeting)?.playing == false) {
                // Examples: seek ends while InHLSMeeting with playing=false, so this stays pinned;
                // with playing=true it becomes SHOWN; for any other state the safe cast gives
                // null, null == false is false, so SHOWN.
                true -> ControlsAppearance.SHOWN_PERMANENTLY
                else -> ControlsAppearance.SHOWN
            })
        }
    }

    override fun toState(newState: PlayerControlsState) {
        when (newState) {
            PlayerControlsState.MeetingAvailable -> {
                // When a meeting is only available, all player controls are hidden and the bar
                // stays pinned.
                makeGone(playPauseButton, fullscreenButton, soundButton, seekBar)
                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
            }
            PlayerControlsState.MeetingConnecting -> {
                // While connecting, only the fullscreen button is offered.
                makeGone(playPauseButton, soundButton, seekBar)
                makeVisible(fullscreenButton)
                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
            }
            is PlayerControlsState.InHLSMeeting -> {
                makeVisible(playPauseButton, fullscreenButton, soundButton)
                when {
                    newState.isSeekEnabled -> makeVisible(seekBar)
                    else -> makeGone(seekBar)
                }
                soundButton.isChecked = newState.soundEnabled
                // A checked play/pause toggle means paused, so it is the inverse of playing.
                playPauseButton.isChecked = !newState.playing
                when {
                    // Paused playback pins the controls. On resume, only a pinned appearance is
                    // relaxed to SHOWN, so it can auto-hide; other appearances are left as they
                    // are.
                    !newState.playing -> switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
                    appearance == ControlsAppearance.SHOWN_PERMANENTLY ->
                        switchAppearance(ControlsAppearance.SHOWN)
                }
            }
            else -> { }
        }
        // State is recorded even for states with no branch above, whose views are left untouched.
        state = newState
    }

    override fun onShow() {
        // Starts the background fade and fades every control in the same direction, so they appear
        // as one unit.
        AnimationUtils.fadeIn(controlsLayout.background).start()
        playPauseButton.fade(true)
        fullscreenButton.fade(true)
        soundButton.fade(true)
        seekBar.fade(true)
    }

    override fun onHide() {
        AnimationUtils.fadeOut(controlsLayout.background).start()
        playPauseButton.fade(false)
        fullscreenButton.fade(false)
        soundButton.fade(false)
        seekBar.fade(false)
    }
}
