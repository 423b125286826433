/*
 * Turns a meeting state flow into a call settings flow by collecting the upstream through a
 * CallSettingsCollector, once per collect call.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.data.reductor.CallSettings
import com.brivivel.android.app.data.reductor.MeetingState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CallSettingsFlow(
    private val upstream: Flow<MeetingState>
) : Flow<CallSettings> {

    override suspend fun collect(collector: FlowCollector<CallSettings>) {
        upstream.collect(
                CallSettingsCollector(collector)
        )
    }
}
