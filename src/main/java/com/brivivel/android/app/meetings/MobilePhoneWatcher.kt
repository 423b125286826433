/*
 * Wraps TelephonyManager call-state listening around one reusable MobilePhoneStateListener, so
 * onCallAccepted runs when a phone call goes off-hook.
 */
package com.brivivel.android.app.meetings

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

class MobilePhoneWatcher(context: Context) {
    private val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    private val stateListener = MobilePhoneStateListener()

    fun startWatching(onCallAccepted: () -> Unit) {
        // Clearing first means repeated calls keep a single registration that holds only the
        // latest callback.
        stopWatching()
        stateListener.onCallAccepted = onCallAccepted
        telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    fun stopWatching() {
        stateListener.onCallAccepted = null
        telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_NONE)
    }

}
