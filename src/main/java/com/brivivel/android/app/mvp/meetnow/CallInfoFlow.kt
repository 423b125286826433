/*
 * Maps meeting states to call info by collecting the upstream through a CallInfoCollector, once
 * per collect call.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.data.reductor.CallInfo
import com.brivivel.android.app.data.reductor.MeetingState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CallInfoFlow(
    private val upstream: Flow<MeetingState>
) : Flow<CallInfo> {

    override suspend fun collect(collector: FlowCollector<CallInfo>) {
        upstream.collect(
                CallInfoCollector(collector)
        )
    }
}
