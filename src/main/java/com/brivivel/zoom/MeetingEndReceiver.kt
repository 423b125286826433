/*
 * On each broadcast, runs whatever callback is stored in onEndCallback, and does nothing when it
 * is null.
 */
package com.brivivel.zoom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MeetingEndReceiver : BroadcastReceiver() {

    var onEndCallback: (() -> Unit)? = null

    override fun onReceive(context: Context, intent: Intent) {
        onEndCallback?.invoke()
    }
}
