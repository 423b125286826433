/*
 * Projects call settings onto the camera flag via CameraCollector; the presenter samples the
 * settings first and then applies distinctUntilChanged.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.data.reductor.CallSettings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CameraFlow(
    private val upstream: Flow<CallSettings>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
                CameraCollector(collector)
        )
    }
}
