/*
 * Colors text like a foreground color span and tags it with an attendee id that survives
 * parceling.
 */
package com.brivivel.android.app.utils.helpers

import android.os.Parcel
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

class AttendeeMentionSpan : ForegroundColorSpan {
    constructor(@ColorInt mentionColor: Int, attendeeId: String) : super(mentionColor) {
        this.attendeeId = attendeeId
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(attendeeId)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Reads the id after super has read the color, matching the order that writeToParcel
        // writes them.
        attendeeId = parcel.readString()!!
    }

    val attendeeId: String
}
