/*
 * Maps meeting states to their nullable error through ErrorCollector; the presenter drops nulls,
 * so only real errors reach onCallError.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.data.reductor.MeetingState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorFlow(
    private val upstream: Flow<MeetingState>,
) : Flow<Throwable?> {

    override suspend fun collect(collector: FlowCollector<Throwable?>) {
        upstream.collect(
                ErrorCollector(collector)
        )
    }
}
