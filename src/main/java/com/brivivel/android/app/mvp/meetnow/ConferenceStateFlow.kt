/*
 * Narrows LiveSwitch states to their conference state by collecting through a
 * ConferenceStateCollector; in the presenter, the upstream is already filtered to the ongoing
 * call.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.liveswitch.ConferenceState
import com.brivivel.liveswitch.LiveSwitchState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConferenceStateFlow(
    private val upstream: Flow<LiveSwitchState>,
) : Flow<ConferenceState> {

    override suspend fun collect(collector: FlowCollector<ConferenceState>) {
        upstream.collect(
                ConferenceStateCollector(collector)
        )
    }
}
