/*
 * Coordinates the camera and microphone wrappers for a conference. It records whether the user
 * wants each device on and builds a DeviceLocalMedia limited to the permissions granted at that
 * moment. It then mutes or unmutes that media as the wanted state changes. Listener calls are
 * forwarded to the wrappers, and conference metadata fills the ids used in the connection tag.
 * clear drops the media and resets both wrappers, which also removes their listeners.
 */
package com.brivivel.liveswitch.conference.localmedia

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.view.View
import com.brivivel.liveswitch.ConferenceMetadata
import com.brivivel.liveswitch.conference.ConnectionTag
import java.util.concurrent.atomic.AtomicBoolean

internal class LocalMediaManager(
    private val context: Context
) {
    private val cameraMedia = CameraMedia(context)
    private val microphoneMedia = MicrophoneMedia(context)
    /**
     * Wanted state, kept even while no media exists so createMedia can restore it; both flags
     * start false.
     */
    private val micEnabled = AtomicBoolean()
    private val cameraEnabled = AtomicBoolean()
    private var deviceLocalMedia: DeviceLocalMedia? = null
    private var speakerId: String? = null
    private var connectionMediaId: String? = null

    private fun isPermissionGranted(permission: String): Boolean {
        val granted = context.checkPermission(permission, Process.myPid(), Process.myUid())
        return granted == PackageManager.PERMISSION_GRANTED
    }

    fun addCameraListener(cameraListener: (Boolean, View) -> Unit) {
        cameraMedia.addSourceListener(cameraListener)
    }

    fun addMicrophoneListener(microphoneListener: (Boolean) -> Unit) {
        microphoneMedia.addSourceListener(microphoneListener)
    }

    fun clear() {
        deviceLocalMedia = null
        cameraMedia.reset()
        microphoneMedia.reset()
    }

    fun createMedia(): DeviceLocalMedia {
        val hasCameraPermission = isPermissionGranted(Manifest.permission.CAMERA)
        val hasAudioPermission = isPermissionGranted(Manifest.permission.RECORD_AUDIO)
        // Only providers for granted devices are passed; for example, camera granted but audio
        // denied gives a media with no microphone provider, and only the camera is started.
        val media = when {
            hasCameraPermission && hasAudioPermission -> {
                DeviceLocalMedia(microphoneMedia::getSource, cameraMedia::getSource).also { media ->
                    if (micEnabled.get()) microphoneMedia.start()
                    // Devices are started only if the user turned them on before the media was
                    // built.
                    if (cameraEnabled.get()) cameraMedia.start()
                }
            }
            hasCameraPermission -> {
                DeviceLocalMedia(null, cameraMedia::getSource).also { media ->
                    if (cameraEnabled.get()) cameraMedia.start()
                }
            }
            hasAudioPermission -> {
                DeviceLocalMedia(microphoneMedia::getSource, null).also { media ->
                    if (micEnabled.get()) microphoneMedia.start()
                }
            }
            else -> {
                DeviceLocalMedia(null, null)
            }
        }
        deviceLocalMedia = media
        return media
    }

    fun getConnectionMediaId(): String? {
        return connectionMediaId
    }

    fun getConnectionTag(): ConnectionTag {
        return ConnectionTag(
            speakerId.orEmpty(),
            micEnabled.get(),
            cameraEnabled.get()
        )
    }

    fun removeCameraListener(cameraListener: (Boolean, View) -> Unit) {
        cameraMedia.removeSourceListener(cameraListener)
    }

    fun removeMicrophoneListener(microphoneListener: (Boolean) -> Unit) {
        microphoneMedia.removeSourceListener(microphoneListener)
    }

    fun requestCameraPreview() {
        if (isPermissionGranted(Manifest.permission.CAMERA)) {
            cameraMedia.start()
        }
    }

    fun setCamera(enabled: Boolean) {
        if (isPermissionGranted(Manifest.permission.CAMERA) &&
            cameraEnabled.compareAndSet(!enabled, enabled)
        ) {
            if (enabled) {
                cameraMedia.start()
            } else {
                cameraMedia.stop()
            }
            // Muting happens only when media exists and its video is not disabled; without media
            // the wanted state is still stored for createMedia.
            deviceLocalMedia?.takeUnless { it.videoDisabled }?.setVideoMuted(!enabled)
        }
    }

    fun setMicrophone(enabled: Boolean) {
        if (isPermissionGranted(Manifest.permission.RECORD_AUDIO) &&
            micEnabled.compareAndSet(!enabled, enabled)
        ) {
            if (enabled) {
                microphoneMedia.start()
            } else {
                microphoneMedia.stop()
            }
            deviceLocalMedia?.takeUnless { it.audioDisabled }?.setAudioMuted(!enabled)
        }
    }

    fun stopCameraPreview() {
        if (isPermissionGranted(Manifest.permission.CAMERA)) {
            cameraMedia.stop()
        }
    }

    fun updateMediaMetadata(metadata: ConferenceMetadata) {
        speakerId = metadata.clientTag
        connectionMediaId = metadata.mediaId
    }
}
