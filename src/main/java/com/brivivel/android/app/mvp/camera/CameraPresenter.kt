package com.brivivel.android.app.mvp.camera

import android.net.Uri
import androidx.camera.core.Preview
import androidx.lifecycle.LifecycleOwner
import com.brivivel.android.app.data.reductor.meta.CameraMode
import com.brivivel.android.app.mvp.Presenter

/**
 * The camera screen's work: binding the preview and the capture to the camera, the stored camera
 * settings (flash, grid, front or back camera, photo shape) and taking the photo.
 */
interface CameraPresenter : Presenter<CameraPresenter.View> {

    fun bindPreview(lifecycleOwner: LifecycleOwner, surfaceProvider: Preview.SurfaceProvider)

    fun enableFlash(enable: Boolean)

    fun showGrid(show: Boolean)

    fun startPreview()

    fun stopPreview()

    fun switchCamera()

    fun switchMode(mode: CameraMode)

    fun takePhoto()

    interface View {
        fun onCameraConfigChanged()

        fun onCameraError(error: Throwable)

        fun onCameraModeUpdated(mode: CameraMode)

        fun onFlashEnabled(enabled: Boolean)

        fun onDeviceRotated(oldOrientation: Int, newOrientation: Int)

        fun onShowGrid(show: Boolean)

        fun onFrontCameraEnabled(enabled: Boolean)

        fun onPhotoCaptured(photoUri: Uri)
    }
}
