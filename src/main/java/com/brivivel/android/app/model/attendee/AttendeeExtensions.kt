/*
 * Reports whether any of the attendee's barcodes carries registration ticket info.
 */
package com.brivivel.android.app.model.attendee

fun Attendee.hasRegistrationQRCodes(): Boolean {
    return barcodes().any { it.registration != null }
}
