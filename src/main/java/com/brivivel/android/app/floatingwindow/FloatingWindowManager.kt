/*
 * Binds to the floating window service and passes show and hide requests to it through the
 * ManageableFloatingWindowService interface. A request made before the binding completes is stored
 * and run in onServiceConnected. Only the latest such request is kept. Show and hide do nothing
 * until bindToService has been called, and unbindFromService drops any stored request.
 */
package com.brivivel.android.app.floatingwindow

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.utils.permissions.createOverlayWindowPermissionIntent
import com.brivivel.android.app.utils.permissions.hasOverlayWindowPermission

class FloatingWindowManager(
    private val context: Context
) {

    /**
     * Null until onServiceConnected runs, and null again after a disconnect or unbind.
     */
    private var service: ManageableFloatingWindowService? = null

    // Action to run once the service gets connected
    private var pendingAction: ((ManageableFloatingWindowService) -> Unit)? = null

    /**
     * Runs the action at once when bound; otherwise stores it, replacing any earlier stored
     * action, so show then hide before connecting runs only the hide.
     */
    private fun serviceAction(function: (ManageableFloatingWindowService) -> Unit) {
        if (service == null) {
            pendingAction = function
        } else {
            function(service!!)
        }
    }

    private val connection = object : ServiceConnection {
        override fun onServiceDisconnected(className: ComponentName) {
            service = null
        }

        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
            // Assumes the binder comes from FloatingWindowService's LocalBinder; any other binder
            // makes this cast throw ClassCastException.
            service = (binder as FloatingWindowService.LocalBinder).getService()
            // The stored action runs once and is then cleared, so a later reconnect does not
            // repeat it.
            pendingAction?.invoke(service!!)
            pendingAction = null
        }
    }

    fun bindToService() {
        val intent = Intent(context, FloatingWindowService::class.java)
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    fun startService() {
        val intent = Intent(context, FloatingWindowService::class.java)
        context.startService(intent)
    }

    fun stopService() {
        val intent = Intent(context, FloatingWindowService::class.java)
        context.stopService(intent)
    }

    fun unbindFromService() {
        // Cleared here because Android calls onServiceDisconnected only when the service is lost,
        // not after an ordinary unbind.
        pendingAction = null
        service = null
        context.unbindService(connection)
    }

    fun hide() = serviceAction(ManageableFloatingWindowService::closeWindow)

    fun show(streamInfo: LiveStreamInfo, floatingState: FloatingState) {
        // Without overlay permission the request is dropped; askPermissionIntent lets the caller
        // ask for it first.
        if (checkPermission()) {
            serviceAction { it.createWindow(streamInfo, floatingState) }
        }
    }

    fun checkPermission() = context.hasOverlayWindowPermission()

    val askPermissionIntent: Intent
        get() = context.createOverlayWindowPermissionIntent()

}
