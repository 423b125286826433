/*
 * Broadcast receiver that runs onEnd for every broadcast it gets, and does nothing while onEnd is
 * null.
 */
package com.brivivel.liveswitch.conference

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class ConferenceEndReceiver : BroadcastReceiver() {
    var onEnd: (() -> Unit)? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        onEnd?.invoke()
    }
}
