/*
 * Forwards the conference state of every LiveSwitch state downstream, unchanged and unfiltered,
 * for ConferenceStateFlow.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.liveswitch.ConferenceState
import com.brivivel.liveswitch.LiveSwitchState

import kotlinx.coroutines.flow.FlowCollector

class ConferenceStateCollector(
    private val downstream: FlowCollector<ConferenceState>,
) : FlowCollector<LiveSwitchState> {

    override suspend fun emit(value: LiveSwitchState) {
        downstream.emit(value.conferenceState)
    }
}
