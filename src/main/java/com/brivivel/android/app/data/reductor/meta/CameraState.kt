/*
 * Holds the camera screen's settings, the reducer that applies the CAMERA_ actions to them, and an
 * epic that saves the whole state to the Persister after each such action. On rehydrate, the saved
 * settings replace the state. Otherwise the state starts with the front camera unselected, no
 * flash, no grid, and square photos.
 */
package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.R
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Reducer
import com.yheriatovych.reductor.annotations.ActionCreator

/**
 * The camera screen's settings, kept between runs.
 */
data class CameraState(
    val frontCameraSelected: Boolean = false,
    val flashEnabled: Boolean = false,
    val gridVisible: Boolean = false,
    val cameraMode: CameraMode = CameraMode.SQUARE
) {
    /** The start of a captured photo's file name, before its date and time. */
    val photoFileName: String
        get() = "IMG_"

    companion object {
        @JvmStatic
        fun createReducer(): Reducer<CameraState> = Reducer { state: CameraState?, action: Action ->
            val s = state ?: CameraState()
            // Each camera action carries its new value in position 0 and changes only that one
            // field. Rehydrate replaces the whole state when saved settings exist.
            when (action.type) {
                "META_ACTION_REHYDRATE" -> action.getValue<Persister>(0).load(StorageKeys.CAMERA) ?: s
                "CAMERA_ENABLE_FLASH" -> s.copy(flashEnabled = action.getValue(0))
                "CAMERA_SWITCH" -> s.copy(frontCameraSelected = action.getValue(0))
                "CAMERA_SELECT_MODE" -> s.copy(cameraMode = action.getValue(0))
                "CAMERA_SHOW_GRID" -> s.copy(gridVisible = action.getValue(0))
                else -> s
            }
        }
    }
}

/**
 * The shape of the photos taken: the tab's title and the photo's height to width.
 */
enum class CameraMode(val titleRes: Int, val ratio: Double) {
    SQUARE(R.string.camera_mode_square, 1.0),
    /**
     * 3.0 / 4 is 0.75, so by this ratio a 1000-pixel-wide classic photo is 750 high.
     */
    CLASSIC(R.string.camera_mode_classic, 3.0 / 4),
    WIDE(R.string.camera_mode_wide, 9.0 / 16)
}

@ActionCreator
interface CameraActions {

    @ActionCreator.Action("CAMERA_ENABLE_FLASH")
    fun enableFlash(enable: Boolean): Action

    @ActionCreator.Action("CAMERA_SWITCH")
    fun switchCamera(frontCameraSelected: Boolean): Action

    @ActionCreator.Action("CAMERA_SELECT_MODE")
    fun selectMode(mode: CameraMode): Action

    @ActionCreator.Action("CAMERA_SHOW_GRID")
    fun showGrid(show: Boolean): Action
}

/**
 * Keeps the camera settings after each change.
 */
class CameraEpics {
    /**
     * Any action type starting with CAMERA_ triggers a save, including types the reducer ignores.
     * Because switchMap goes to an empty observable, the epic only saves and never dispatches.
     */
    fun persist(persister: Persister): GlobalAppEpic = GlobalAppEpic { actions, store ->
        actions.filter { it.type.startsWith("CAMERA_") }
            .doOnNext { persister.save(StorageKeys.CAMERA, store.state.camera()) }
            .switchMap { rx.Observable.empty<Action>() }
    }
}
