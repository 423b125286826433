/*
 * Emits each meeting state's error, null included, so dropping nulls is left to the consumer.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.data.reductor.MeetingState

import kotlinx.coroutines.flow.FlowCollector

class ErrorCollector(
    private val downstream: FlowCollector<Throwable?>,
) : FlowCollector<MeetingState> {

    override suspend fun emit(value: MeetingState) {
        downstream.emit(value.error)
    }
}
