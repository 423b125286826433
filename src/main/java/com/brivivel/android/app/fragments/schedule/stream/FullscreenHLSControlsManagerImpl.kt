/*
 * Drives the fullscreen HLS player's overlay controls from a PlayerControlsState. toState picks
 * which buttons are visible and how they are checked, decides whether the controls stay pinned,
 * and stores the state and orientation. onShow and onHide animate the controls, but only the
 * play/pause button animates in portrait; in landscape the background, close, sound and seek bar
 * animate too, and onShowControls is told. The seek bar callback reads the stored state, so a drag
 * released while paused leaves the controls pinned.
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

class FullscreenHLSControlsManagerImpl(
    private val controlsLayout: View,
    private val onShowControls: (Boolean) -> Unit
) : BaseControlsAppearanceManager(controlsLayout), PlayerControlsManager {

    val closeButton: ImageButton = findView(R.id.player_button_close)
    val soundButton: ToggleImageButton = findView(R.id.player_button_sound)
    val playPauseButton: ToggleImageButton = findView(R.id.player_button_play_pause)
    val seekBar: PlayerRewindBar = findView(R.id.player_seek_bar)

    /**
     * Read by the seek bar callback to tell whether playback is paused; assigned only at the end
     * of toState.
     */
    private var state: PlayerControlsState = PlayerControlsState.NotInitialized
    /**
     * Changes only on InHLSMeeting states and stays false until the first one. It gates the
     * landscape-only animations in onShow and onHide.
     */
    private var inLandscape: Boolean = false

    init {
        // In this class NotInitialized falls into the empty else branch, so this call only records
        // the state. It runs before the seek callback is attached.
        toState(PlayerControlsState.NotInitialized)

        // While the user drags the seek bar the controls stay pinned, and releasing it returns
        // them to SHOWN unless playback is paused.
        seekBar.onSeekInProgress = {
            switchAppearance(
                if (it || (state as? PlayerControlsState.InHLSMeeting)?.playing == false) ControlsAppearance.SHOWN_PERMANENTLY
                else ControlsAppearance.SHOWN
            )
        }
    }

    override fun onHide() {
        playPauseButton.fade(false)

        if (inLandscape) {
            onShowControls(false)

            AnimationUtils.fadeOut(controlsLayout.background).start()
            closeButton.slideOut(true)
            soundButton.slideOut(true)
            seekBar.slideOut(false)
        }
    }

    override fun onShow() {
        playPauseButton.fade(true)

        if (inLandscape) {
            onShowControls(true)

            AnimationUtils.fadeIn(controlsLayout.background).start()
            closeButton.slideIn()
            soundButton.slideIn()
            seekBar.slideIn()
        }
    }

    override fun toState(newState: PlayerControlsState) {
        when (newState) {
            PlayerControlsState.MeetingAvailable -> {
                // Before a meeting is joined every control is gone, and the layout is pinned so it
                // never auto-hides.
                makeGone(playPauseButton, closeButton, soundButton, seekBar)
                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
            }
            PlayerControlsState.MeetingConnecting -> {
                makeGone(playPauseButton, soundButton, seekBar)
                makeVisible(closeButton)
                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
            }
            is PlayerControlsState.InHLSMeeting -> {
                makeVisible(playPauseButton, closeButton, soundButton)
                if (newState.isSeekEnabled) {
                    makeVisible(seekBar)
                } else {
                    makeGone(seekBar)
                }
                soundButton.isChecked = newState.soundEnabled
                // Checked means paused, the inverse of playing.
                playPauseButton.isChecked = !newState.playing
                inLandscape = newState.inLandscape

                // A paused stream pins the controls. While playing, only a pinned appearance drops
                // to SHOWN, so controls that are already hidden stay hidden. For example, resuming
                // after a pause turns SHOWN_PERMANENTLY into SHOWN.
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
        // Stored after the branch, so a seek callback fired during the switch still sees the
        // previous state.
        this.state = newState
    }
}
