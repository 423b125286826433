/*
 * Adds a state-driven entry point to the controls appearance contract.
 */
package com.brivivel.android.app.fragments.schedule.stream

interface PlayerControlsManager : ControlsAppearanceManager {

    fun toState(newState: PlayerControlsState)
}
