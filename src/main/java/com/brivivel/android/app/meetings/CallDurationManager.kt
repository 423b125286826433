/*
 * Listens by broadcast for the end of a call. The constructor builds a filter for two actions,
 * startWatching registers one receiver that holds the callback, and createEndIntent builds a
 * broadcast that matches the filter. The callback gets true only for the time-limit action.
 */
package com.brivivel.android.app.meetings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.concurrent.atomic.AtomicBoolean

class CallDurationManager(private val context: Context) {
    /**
     * True only while endReceiver is registered with context, so the receiver is never registered
     * twice and never unregistered when it is not registered.
     */
    private val watching = AtomicBoolean()
    private val endIntentFilter = IntentFilter()
    private val endReceiver = CallEndReceiver()

    fun startWatching(onEnd: ((Boolean) -> Unit)) {
        // Any earlier registration is dropped first, so calling this again replaces the callback
        // rather than stacking receivers.
        stopWatching()
        if (watching.compareAndSet(false, true)) {
            endReceiver.onEnd = onEnd
            context.registerReceiver(endReceiver, endIntentFilter)
        }
    }

    fun stopWatching() {
        if (watching.get()) {
            context.unregisterReceiver(endReceiver)
            endReceiver.onEnd = null
            watching.set(false)
        }
    }

    init {
        endIntentFilter.addAction(CALL_TIME_LIMIT_REACHED)
        endIntentFilter.addAction(CALL_END_ACTION)
    }

    companion object {
        private const val CALL_TIME_LIMIT_REACHED: String = "ON_CALL_TIME_LIMIT_REACHED"
        private const val CALL_END_ACTION: String = "ON_CALL_ENDED"

        /**
         * createEndIntent(true) gives the time-limit action, which CallEndReceiver turns into
         * onEnd(true); createEndIntent(false) gives the ended action and onEnd(false).
         */
        fun createEndIntent(timeLimitReached: Boolean) = Intent(
                if (timeLimitReached) CALL_TIME_LIMIT_REACHED else CALL_END_ACTION
        )
    }

    class CallEndReceiver : BroadcastReceiver() {
        var onEnd: ((Boolean) -> Unit)? = null

        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                CALL_TIME_LIMIT_REACHED -> onEnd?.invoke(true)
                else -> onEnd?.invoke(false)
            }
        }

    }
}
