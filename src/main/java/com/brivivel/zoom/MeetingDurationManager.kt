/*
 * Listens for a broadcast whose action is the stream_end_action string resource and runs the
 * caller's callback when it arrives. startWatching first calls stopWatching, so at most one
 * callback is registered at a time. stopWatching unregisters the receiver and clears the callback.
 */
package com.brivivel.zoom

import android.content.Context
import android.content.IntentFilter
import android.os.Build

import java.util.concurrent.atomic.AtomicBoolean

class MeetingDurationManager(private val context: Context) {

    private val endIntentFilter = IntentFilter(
        context.getString(R.string.stream_end_action)
    )
    private val endReceiver = MeetingEndReceiver()
    /**
     * True only while endReceiver is registered, so stopWatching unregisters once and a second
     * call does nothing.
     */
    private val watching = AtomicBoolean()

    fun startWatching(onEnd: () -> Unit) {
        stopWatching()
        if (!watching.compareAndSet(false, true)) return
        endReceiver.onEndCallback = onEnd
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(endReceiver, endIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(endReceiver, endIntentFilter)
        }
    }

    fun stopWatching() {
        if (watching.get()) {
            context.unregisterReceiver(endReceiver)
            endReceiver.onEndCallback = null
            watching.set(false)
        }
    }
}
