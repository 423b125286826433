/*
 * Listens for the stream-end broadcast and runs a callback when one arrives. A single receiver is
 * reused, and the AtomicBoolean records whether it is currently registered. startWatching always
 * unregisters any earlier registration before registering again.
 */
package com.brivivel.liveswitch.conference

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.brivivel.liveswitch.R
import java.util.concurrent.atomic.AtomicBoolean

internal class ConferenceDurationManager(private val context: Context) {

    private val endIntentFilter = IntentFilter(context.getString(R.string.stream_end_action))
    private val endReceiver = ConferenceEndReceiver()
    private val watching = AtomicBoolean(false)

    fun startWatching(onEnd: () -> Unit) {
        // Stopping first lets a second start replace the previous callback instead of registering
        // the same receiver twice.
        stopWatching()
        if (watching.compareAndSet(false, true)) {
            endReceiver.onEnd = onEnd
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(endReceiver, endIntentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(endReceiver, endIntentFilter)
            }
        }
    }

    fun stopWatching() {
        // The guard skips unregisterReceiver when nothing is registered, since Android throws for
        // an unknown receiver.
        if (watching.get()) {
            context.unregisterReceiver(endReceiver)
            endReceiver.onEnd = null
            watching.set(false)
        }
    }
}
