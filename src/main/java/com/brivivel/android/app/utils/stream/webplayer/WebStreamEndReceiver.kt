package com.brivivel.android.app.utils.stream.webplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receiver class for [WebStreamDurationManager] broadcast
 * to control the full stream's lifecycle
 * onEnd for completing the stream
 */
class WebStreamEndReceiver : BroadcastReceiver() {

    var onEnd: (() -> Unit)? = null

    /**
     * Does nothing when no onEnd is set, as after stopWatching.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        onEnd?.invoke()
    }

}
