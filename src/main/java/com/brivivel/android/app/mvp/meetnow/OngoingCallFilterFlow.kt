/*
 * Keeps only LiveSwitch states for the ongoing call, passing itself to each
 * OngoingCallFilterCollector so the collector can reach the presenter's meetings provider.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.liveswitch.LiveSwitchState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OngoingCallFilterFlow(
    private val upstream: Flow<LiveSwitchState>,
    val presenter: MeetingPresenterImpl,
) : Flow<LiveSwitchState> {

    override suspend fun collect(collector: FlowCollector<LiveSwitchState>) {
        upstream.collect(
                OngoingCallFilterCollector(collector, this)
        )
    }
}
