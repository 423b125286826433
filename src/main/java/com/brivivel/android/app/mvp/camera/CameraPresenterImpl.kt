/*
 * Runs a CameraX camera screen. onAttach fetches a ProcessCameraProvider asynchronously and stores
 * it, then subscribes to CameraConfigProvider updates, which push grid, mode and flash to the view
 * and ask it to rebind when the lens changes. bindPreview reads the current CameraState, picks a
 * lens, and binds a preview plus an ImageCapture. The chosen selector and the capture object are
 * kept in fields that takePhoto and isCameraChanged read later. Rotation from RotationWatchdog is
 * held in rotationDegrees and mapped to Surface constants for preview targeting and capture
 * cropping.
 */
package com.brivivel.android.app.mvp.camera

import android.content.Context
import android.media.MediaActionSound
import android.net.Uri
import android.util.Rational
import android.view.Surface

import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.brivivel.android.app.data.reductor.meta.CameraMode
import com.brivivel.android.app.data.reductor.meta.CameraState
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.CameraConfigProvider
import com.brivivel.android.app.utils.PhotoUtils
import com.brivivel.android.app.utils.RotationWatchdog

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CameraPresenterImpl constructor(
        private val context: Context,
        private val cameraConfigProvider: CameraConfigProvider
) : BasePresenterKt<CameraPresenter.View>(), CameraPresenter {

    /**
     * takePicture's save callbacks run on this single background thread, and onImageCaptured and
     * onCameraError hand their work back through launch.
     */
    private val imageCaptureExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private val shutterSound = MediaActionSound()

    /**
     * Stays null until the provider future completes in onAttach, so bindPreview and stopPreview
     * skip their provider work before then.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var cameraSelector: CameraSelector? = null
    private var imageCapture: ImageCapture? = null
    /**
     * The last rotation reported by the watchdog, in degrees. stopPreview resets it to 0.
     */
    private var rotationDegrees: Int = 0

    private val rotationWatchdog = RotationWatchdog(context, ::onRotationChanged, true)

    /**
     * The front lens is chosen only when requested and present; otherwise back, then front.
     * DEFAULT_BACK_CAMERA is the result if no lens is confirmed, the provider is null, or
     * hasCamera throws, which runCatching absorbs.
     */
    private fun createCameraSelector(config: CameraState): CameraSelector {
        return runCatching {
            when {
                config.frontCameraSelected && cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) == true -> {
                    CameraSelector.DEFAULT_FRONT_CAMERA
                }
                cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) == true -> {
                    CameraSelector.DEFAULT_BACK_CAMERA
                }
                cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) == true -> {
                    CameraSelector.DEFAULT_FRONT_CAMERA
                }
                else -> CameraSelector.DEFAULT_BACK_CAMERA
            }
        }.getOrDefault(CameraSelector.DEFAULT_BACK_CAMERA)
    }

    /**
     * Flash here applies only from bind time; takePhoto sets it again before each shot, so toggles
     * take effect without rebinding.
     */
    private fun createImageCapture(config: CameraState): ImageCapture {
        val imageCaptureBuilder = ImageCapture.Builder()
        imageCaptureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)

        val flashMode = if (config.flashEnabled) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
        imageCaptureBuilder.setFlashMode(flashMode)

        return imageCaptureBuilder.build()
    }

    private fun createPreview(): Preview {
        val builder = Preview.Builder()
        // Rotation is read only when the preview is built, so later rotations reach the preview
        // only on the next bindPreview.
        builder.setTargetAspectRatio(AspectRatio.RATIO_4_3)
        builder.setTargetRotation(getRotation(rotationDegrees))
        return builder.build()
    }

    /**
     * For portrait rotations (0 and 180) the width is scaled by ratio; for 90 and 270 the height
     * is. With a max of 4096 and ratio 0.75, rotation 0 gives 3072/4096 and rotation 90 gives
     * 4096/3072.
     */
    private fun getPhotoDimensions(rotation: Int, ratio: Double): Rational {
        val maxBitmapSize = PhotoUtils.getMaxSupportedBitmapDimension()
        return if (rotation != Surface.ROTATION_180 && rotation != Surface.ROTATION_0) {
            Rational(maxBitmapSize, (maxBitmapSize * ratio).toInt())
        } else {
            Rational((maxBitmapSize * ratio).toInt(), maxBitmapSize)
        }
    }

    private fun initializeCamera(cameraProvider: ProcessCameraProvider) {
        this.cameraProvider = cameraProvider
        // The provider must be stored first, because onCameraConfigUpdated calls isCameraChanged
        // and the view may bind at once.
        launchWithView(cameraConfigProvider.cameraConfigUpdatesFlow(), ::onCameraConfigUpdated)
    }

    /**
     * Returns true when nothing is bound yet, or when the bound selector is the opposite default
     * lens. For example, front requested while the back lens is bound gives true; a selector
     * matching neither default gives false.
     */
    private fun isCameraChanged(front: Boolean): Boolean {
        return cameraSelector?.let { cameraSelector ->
            return@let cameraSelector == if (front) {
                CameraSelector.DEFAULT_BACK_CAMERA
            } else {
                CameraSelector.DEFAULT_FRONT_CAMERA
            }
        } ?: true
    }

    private fun onCameraConfigUpdated(view: CameraPresenter.View, config: CameraState) {
        view.onShowGrid(config.gridVisible)
        view.onCameraModeUpdated(config.cameraMode)
        view.onFlashEnabled(config.flashEnabled)

        // Only a lens change needs a rebind; grid, mode and flash are pushed to the view directly.
        if (isCameraChanged(config.frontCameraSelected)) {
            view.onCameraConfigChanged()
        }
    }

    private fun onCameraError(error: Throwable) {
        // The error arrives on the capture executor; if the view is detached by then, it is
        // dropped.
        launch { view?.onCameraError(error) }
    }

    private fun onImageCaptured(file: File) {
        launch {
            view?.let {
                // The file is scanned before its Uri is handed to the view.
                PhotoUtils.scanFile(context, file.absolutePath)
                val photoUri = Uri.fromFile(file)
                it.onPhotoCaptured(photoUri)
            }
        }
    }

    private fun onRotationChanged(newRotationDegrees: Int) {
        // The view receives the old value, then the new one, before the field changes; repeated
        // equal values are ignored.
        if (newRotationDegrees != rotationDegrees) {
            view?.onDeviceRotated(rotationDegrees, newRotationDegrees)
            rotationDegrees = newRotationDegrees
        }
    }

    override fun bindPreview(lifecycleOwner: LifecycleOwner, surfaceProvider: Preview.SurfaceProvider) {
        cameraProvider?.let { cameraProvider ->
            // Unbind everything before binding the new use cases
            cameraProvider.unbindAll()

            val cameraConfig = cameraConfigProvider.state

            val selector = createCameraSelector(cameraConfig)
            // The lens actually chosen, which may differ from the requested one, is stored so
            // takePhoto's mirroring and isCameraChanged match what is bound.
            this.cameraSelector = selector

            val useCases = arrayOf(createPreview().apply {
                setSurfaceProvider(surfaceProvider)
            }, createImageCapture(cameraConfig).apply {
                // Only the capture use case is kept, for takePhoto; the preview is owned by the
                // binding alone.
                imageCapture = this
            })
            cameraProvider.bindToLifecycle(lifecycleOwner, selector, *useCases)
            // Reports the lens actually bound, not the requested one.
            view?.onFrontCameraEnabled(selector == CameraSelector.DEFAULT_FRONT_CAMERA)
        }
    }

    override fun onAttach() {
        // Clearing old photos on IO runs alongside the provider lookup, with no ordering between
        // them.
        launch(Dispatchers.IO) {
            PhotoUtils.removeCapturedPhotos(context)
        }
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // The listener runs on the main executor, so initializeCamera and its field writes happen
        // on the main thread after the future has completed.
        cameraProviderFuture.addListener(Runnable {
            val process = cameraProviderFuture.get()
            initializeCamera(process)
        }, ContextCompat.getMainExecutor(context))
    }

    override fun enableFlash(enable: Boolean) {
        cameraConfigProvider.enableFlash(enable)
    }

    override fun showGrid(show: Boolean) {
        cameraConfigProvider.showGrid(show)
    }

    override fun startPreview() {
        rotationWatchdog.startWatching()
        // Nothing is bound here; the view is signalled through onCameraConfigChanged to request
        // binding.
        view?.onCameraConfigChanged()
    }

    override fun stopPreview() {
        rotationWatchdog.stopWatching()
        cameraProvider?.unbindAll()
        // Reports a return to rotation 0 so the view can reset orientation-dependent UI, matching
        // the field reset that follows.
        view?.onDeviceRotated(rotationDegrees, 0)
        rotationDegrees = 0
    }

    override fun switchCamera() {
        cameraConfigProvider.switchCamera()
    }

    override fun switchMode(mode: CameraMode) {
        cameraConfigProvider.selectMode(mode)
    }

    override fun takePhoto() {
        val cameraConfig = cameraConfigProvider.state
        val photoFile = PhotoUtils.createPhotoFile(context, cameraConfig.photoFileName)

        val metadata = ImageCapture.Metadata().apply {
            // Front-lens photos are flagged as horizontally reversed.
            isReversedHorizontal = cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA
        }
        val outputOptions = ImageCapture.OutputFileOptions
                .Builder(photoFile)
                .setMetadata(metadata)
                .build()

        val rotation = getRotation(rotationDegrees)
        // If no ImageCapture is bound, the capture is skipped, but the shutter sound below still
        // plays.
        imageCapture?.let { capture ->
            capture.setTargetRotation(rotation)

            // Crop to the selected mode's ratio, oriented for the current rotation
            capture.setCropAspectRatio(getPhotoDimensions(rotation, cameraConfig.cameraMode.ratio))

            // Flash is re-read from the current state at each shot, overriding the value set at
            // bind time.
            val flashMode = if (cameraConfig.flashEnabled) {
                ImageCapture.FLASH_MODE_ON
            } else {
                ImageCapture.FLASH_MODE_OFF
            }

            capture.setFlashMode(flashMode)
            capture.takePicture(outputOptions, imageCaptureExecutor, object : ImageCapture.OnImageSavedCallback {
                override fun onError(exception: ImageCaptureException) {
                    this@CameraPresenterImpl.onCameraError(exception)
                }

                override fun onImageSaved(results: ImageCapture.OutputFileResults) {
                    this@CameraPresenterImpl.onImageCaptured(photoFile)
                }
            })
        }
        // The sound plays as soon as the capture is requested, before the file is saved.
        shutterSound.play(MediaActionSound.SHUTTER_CLICK)
    }

    /**
     * Any value other than 90, 180 or 270, such as a negative value or 360, maps to ROTATION_0.
     */
    private fun getRotation(degrees: Int): Int {
        return when (degrees) {
            90 -> Surface.ROTATION_90
            180 -> Surface.ROTATION_180
            270 -> Surface.ROTATION_270
            else -> Surface.ROTATION_0
        }
    }
}
