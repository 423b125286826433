/*
 * Registers a LiveStreamEndReceiver for the action named by the stream_end_action string and hands
 * it the caller's onEnd callback. startWatching always stops any earlier registration first, so at
 * most one callback is active at a time. stopWatching unregisters the receiver and clears the
 * callback.
 */
package com.brivivel.player

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import java.util.concurrent.atomic.AtomicBoolean

class StreamDurationManager(private val context: Context) {

    private val endIntentFilter = IntentFilter(context.getString(R.string.stream_end_action))
    private val endReceiver = LiveStreamEndReceiver()
    private val watching = AtomicBoolean()

    fun startWatching(onEnd: () -> Unit) {
        stopWatching()
        if (watching.compareAndSet(false, true)) {
            endReceiver.onEnd = onEnd
            // From Android 13 the receiver is registered as not exported, so broadcasts sent by
            // other apps are not delivered to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(endReceiver, endIntentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(endReceiver, endIntentFilter)
            }
        }
    }

    fun stopWatching() {
        // The flag guards against unregistering a receiver that is not registered, which would
        // throw.
        if (watching.get()) {
            context.unregisterReceiver(endReceiver)
            endReceiver.onEnd = null
            watching.set(false)
        }
    }
}
