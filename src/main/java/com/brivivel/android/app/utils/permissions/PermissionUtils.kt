/*
 * Extensions that turn a Dexter permission report into callbacks and check runtime and overlay
 * permissions for this app. checkStatus picks one callback per permission; the Context helpers
 * build the overlay settings intent and test grants.
 */
package com.brivivel.android.app.utils.permissions

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import com.karumi.dexter.MultiplePermissionsReport

/**
 * Runs at most one callback; a permission absent from both lists triggers none, and granted wins
 * if it is listed in both.
 */
fun MultiplePermissionsReport.checkStatus(
    permission: String,
    onGranted: () -> Unit = {},
    onDenied: () -> Unit = {},
    onDeniedPermanently: () -> Unit = {},
) {
    val granted = grantedPermissionResponses.firstOrNull { it.permissionName == permission }
    if (granted != null) {
        onGranted()
        return
    }

    val denied = deniedPermissionResponses.firstOrNull { it.permissionName == permission }
    if (denied != null) {
        // We need denied.isPermanentlyDenied to check
        // if we have denied the permission, or permanently
        if (denied.isPermanentlyDenied) {
            onDeniedPermanently()
        } else {
            onDenied()
        }
    }
}

@SuppressLint("NewApi")
fun Context.createOverlayWindowPermissionIntent(): Intent = Intent().apply {
    action = Settings.ACTION_MANAGE_OVERLAY_PERMISSION
    // The package URI opens the settings page for this app only.
    data = Uri.parse("package:${packageName}")
    flags = Intent.FLAG_ACTIVITY_NEW_TASK
}

/**
 * Before API 23 overlays need no runtime grant, so the check returns true without calling
 * canDrawOverlays.
 */
@SuppressLint("NewApi")
fun Context.hasOverlayWindowPermission(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)

fun Context.hasPermission(permission: String): Boolean =
    checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED

/**
 * An empty list yields true, since all() holds vacuously.
 */
fun Context.hasPermissions(permissions: List<String>): Boolean =
    permissions.all { hasPermission(it) }
