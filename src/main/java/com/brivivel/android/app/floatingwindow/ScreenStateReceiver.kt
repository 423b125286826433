/*
 * Forwards screen-on and screen-off broadcasts to the callback as true or false while it is
 * registered on a context. register and unregister must be paired on the same context, since
 * Android throws when unregistering a receiver that is not registered.
 */
package com.brivivel.android.app.floatingwindow

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Tells whether the screen went on (true) or off (false) while it is registered.
 */
class ScreenStateReceiver(private val onScreenStateChanged: (Boolean) -> Unit) : BroadcastReceiver() {

    fun register(context: Context) {
        context.registerReceiver(this, IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
        })
    }

    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other broadcast action is ignored.
        when (intent.action) {
            Intent.ACTION_SCREEN_ON -> onScreenStateChanged(true)
            Intent.ACTION_SCREEN_OFF -> onScreenStateChanged(false)
        }
    }
}
