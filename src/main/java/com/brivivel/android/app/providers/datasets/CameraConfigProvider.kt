/*
 * Controls camera settings stored in a reductor CameraState. Reads go through the cursor, and each
 * setter dispatches an action built from the CameraActions interface via Actions.from. Nothing
 * changes locally: new values appear only once the dispatched action has updated the store.
 */
package com.brivivel.android.app.providers.datasets

import com.yheriatovych.reductor.Actions
import com.brivivel.android.app.data.reductor.meta.CameraActions
import com.brivivel.android.app.data.reductor.meta.CameraMode
import com.brivivel.android.app.data.reductor.meta.CameraState
import com.brivivel.android.app.utils.asFlow
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher
import kotlinx.coroutines.flow.Flow

class CameraConfigProvider(
    private val dispatcher: Dispatcher,
    private val cameraStateCursor: Cursor<CameraState>
) {

    val state: CameraState
        get() = cameraStateCursor.state

    fun cameraConfigUpdatesFlow(): Flow<CameraState> = cameraStateCursor
        .asFlow()

    fun enableFlash(enable: Boolean) {
        dispatcher.dispatch(Actions.from(CameraActions::class.java).enableFlash(enable))
    }

    /**
     * This toggle is computed from the current state, so the front camera requests the back one
     * and vice versa. Two calls made before the store updates would both request the same side.
     */
    fun switchCamera() {
        dispatcher.dispatch(Actions.from(CameraActions::class.java).switchCamera(!state.frontCameraSelected))
    }

    fun selectMode(mode: CameraMode) {
        dispatcher.dispatch(Actions.from(CameraActions::class.java).selectMode(mode))
    }

    fun showGrid(show: Boolean) {
        dispatcher.dispatch(Actions.from(CameraActions::class.java).showGrid(show))
    }
}
