package com.brivivel.android.app.utils.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.brivivel.android.app.ui.navigation.params.PermissionsParams
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.single.BasePermissionListener

/**
 * Mini-helper used to aid tracking permission requests & results
 * until both are resolved.
 *
 * Callers provide the desired permission result handlers
 * through the callback properties.
 */
class MeetingPermissionsHelper {
    var onMicrophoneGranted: (() -> Unit)? = null
    var onCameraGranted: (() -> Unit)? = null
    var onExplainPermissions: ((PermissionsParams) -> Unit)? = null

    /**
     * Only microphone and camera map to an explanation screen: microphone to the calls variant,
     * camera to the video-calls variant. Any other permission name is ignored.
     */
    private fun onPermissionDeniedPermanently(permissionName: String) {
        when (permissionName) {
            Manifest.permission.RECORD_AUDIO -> onExplainPermissions?.invoke(PermissionsParams.forCalls())
            Manifest.permission.CAMERA -> onExplainPermissions?.invoke(PermissionsParams.forVideoCalls())
        }
    }

    private fun onPermissionGranted(permissionName: String) {
        when (permissionName) {
            Manifest.permission.RECORD_AUDIO -> onMicrophoneGranted?.invoke()
            Manifest.permission.CAMERA -> onCameraGranted?.invoke()
        }
    }

    /**
     * Ask for the given permission and dispatch the result
     * to the matching callback.
     */
    fun requestPermission(context: Context, permissionName: String) {
        // Every outcome goes through nullable callbacks, so if none is set, the result is dropped
        // without notice.
        Dexter.withContext(context)
            .withPermission(permissionName)
            .withListener(object : BasePermissionListener() {

                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    this@MeetingPermissionsHelper.onPermissionGranted(response.permissionName)
                }

                // A denial that is not permanent calls no callback, so the caller hears nothing
                // and may ask again later.
                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    if (response.isPermanentlyDenied) {
                        onPermissionDeniedPermanently(response.permissionName)
                    }
                }
            })
            .check()
    }

    /**
     * This method is used when handling the result from the
     * permissions explanation screen to propagate the
     * meeting permissions results.
     *
     * @param requestCode the specified request code to identify this request.
     * @param resultCode the result code to verify if the result was successful or not
     *  (it will be successful when we use [Activity.RESULT_OK]).
     * @param data the extra value extracted from the result intent. It will be the granted
     *  permissions while requesting permissions.
     *
     * @return returns true if the request code matches the meeting ones, false otherwise.
     */
    fun verifyExplainResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == ExplainPermissionsFragment.REQUEST_CODE_GRANT_PERMISSIONS_PROMPT) {
            // A cancelled or failed result, or a null intent, grants nothing. The request code is
            // still reported as handled.
            val extra = if (resultCode == Activity.RESULT_OK) data else null
            // Names granted on the explanation screen go through the same mapping as live grants.
            // Unknown names are skipped.
            extra?.getStringArrayListExtra(ExplainPermissionsFragment.RESULT_GRANTED_PERMISSIONS)
                ?.forEach { permissionName ->
                    // Propagate results
                    onPermissionGranted(permissionName)
                }
            // Returning true tells the caller this result was consumed here, even when nothing was
            // granted.
            return true
        }
        return false
    }
}
