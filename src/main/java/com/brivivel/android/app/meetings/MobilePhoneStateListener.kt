/*
 * Turns telephony call-state changes into one callback, fired when the phone goes off-hook. Every
 * other state is ignored.
 */
package com.brivivel.android.app.meetings

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

class MobilePhoneStateListener : PhoneStateListener() {
    var onCallAccepted: (() -> Unit)? = null

    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        when (state) {
            TelephonyManager.CALL_STATE_OFFHOOK -> onCallAccepted?.invoke()
        }
    }
}
