/*
 * Broadcast receiver that runs its onEnd callback, if one is set, for each broadcast delivered,
 * ignoring the intent.
 */
package com.brivivel.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LiveStreamEndReceiver : BroadcastReceiver() {

    var onEnd: (() -> Unit)? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        onEnd?.invoke()
    }
}
