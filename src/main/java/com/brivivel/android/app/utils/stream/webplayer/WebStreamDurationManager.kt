/*
 * Registers a broadcast receiver for the app's stream-end action and hands it the given callback;
 * at most one registration is active at a time, and stopWatching unregisters it and clears the
 * callback.
 */
package com.brivivel.android.app.utils.stream.webplayer

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.brivivel.android.app.R
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Stream's duration manager
 * Put in the background the broadcast receiver to control the full stream's lifecycle
 * [WebStreamEndReceiver]
 */
class WebStreamDurationManager(private val context: Context) {

    private val endIntentFilter = IntentFilter(context.getString(R.string.stream_end_action))
    private val endReceiver = WebStreamEndReceiver()

    private val watching = AtomicBoolean()

    fun startWatching(onEnd: () -> Unit) {
        // Clearing any earlier registration first means a second call replaces the callback
        // instead of registering the receiver twice.
        stopWatching()

        if (watching.compareAndSet(false, true)) {
            endReceiver.onEnd = onEnd
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From Android 13 an export flag is required; not exported keeps broadcasts from
                // other apps out.
                context.registerReceiver(endReceiver, endIntentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(endReceiver, endIntentFilter)
            }
        }
    }

    fun stopWatching() {
        if (watching.get()) {
            context.unregisterReceiver(endReceiver)
            endReceiver.onEnd = null
            watching.set(false)
        }
    }

}
