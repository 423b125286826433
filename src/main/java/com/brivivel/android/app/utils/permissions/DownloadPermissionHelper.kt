/*
 * Carries a pending download payload across an asynchronous WRITE_EXTERNAL_STORAGE request made
 * through Dexter. requestPermission stores the payload first; a grant hands it to the granted
 * callback, and a permanent denial calls the explain callback with documents parameters. The
 * caller passes activity results to verifyExplainResult, where RESULT_OK from the explain prompt
 * counts as a grant. Callbacks should be set before requesting, since they are read only when a
 * result arrives.
 */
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

class DownloadPermissionHelper<T> {

    private var onExplainPermission: ((PermissionsParams) -> Unit)? = null
    private var onPermissionGranted: ((T) -> Unit)? = null
    /**
     * Only the latest payload is kept; a second request made before the first one resolves
     * replaces it.
     */
    private var downloadInfo: T? = null

    private fun onPermissionDeniedPermanently() {
        onExplainPermission?.invoke(PermissionsParams.forDocuments(true))
    }

    private fun onPermissionGranted() {
        // Nothing is invoked if no payload has been stored yet or no granted callback is set.
        downloadInfo?.run { onPermissionGranted?.invoke(this) }
    }

    fun getOnExplainPermission(): ((PermissionsParams) -> Unit)? = onExplainPermission

    fun getOnPermissionGranted(): ((T) -> Unit)? = onPermissionGranted

    fun requestPermission(context: Context, downloadInfo: T) {
        this.downloadInfo = downloadInfo
        Dexter.withContext(context)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : BasePermissionListener() {

                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                        // A denial that is not permanent does nothing, so the user can simply try
                        // again.
                        if (response.isPermanentlyDenied) {
                            onPermissionDeniedPermanently()
                        }
                    }

                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        this@DownloadPermissionHelper.onPermissionGranted()
                    }
                })
                .check()
    }

    fun setOnExplainPermission(onExplainPermission: ((PermissionsParams) -> Unit)?) {
        this.onExplainPermission = onExplainPermission
    }

    fun setOnPermissionGranted(onPermissionGranted: ((T) -> Unit)?) {
        this.onPermissionGranted = onPermissionGranted
    }

    /**
     * Returns true whenever the request code is the prompt's, even on cancel, telling the caller
     * that the result was consumed.
     */
    fun verifyExplainResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return when (requestCode) {
            ExplainPermissionsFragment.REQUEST_CODE_GRANT_PERMISSIONS_PROMPT -> {
                if (resultCode == Activity.RESULT_OK) {
                    onPermissionGranted()
                }
                true
            }
            else -> false
        }
    }
}
