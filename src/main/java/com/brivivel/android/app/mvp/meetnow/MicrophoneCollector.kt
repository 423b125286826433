/*
 * Emits the micEnabled flag of every call settings value downstream, with no filtering or
 * deduplication of its own.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.data.reductor.CallSettings

import kotlinx.coroutines.flow.FlowCollector

class MicrophoneCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<CallSettings> {

    override suspend fun emit(value: CallSettings) {
        downstream.emit(value.micEnabled)
    }
}
