/*
 * Forwards the call settings of every meeting state downstream unchanged, with no filtering or
 * deduplication, for CallSettingsFlow.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.data.reductor.CallSettings
import com.brivivel.android.app.data.reductor.MeetingState

import kotlinx.coroutines.flow.FlowCollector

class CallSettingsCollector(
    private val downstream: FlowCollector<CallSettings>
) : FlowCollector<MeetingState> {

    override suspend fun emit(value: MeetingState) {
        downstream.emit(value.callSettings)
    }
}
