/*
 * Holds a session id and a title for a session activity stream screen, writes both as strings to a
 * Parcel, and CREATOR reads them back in the same order.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.ui.navigation.ContentParams

data class SessionActivityStreamParams(val sessionId: String,
                                       val title: String) : ContentParams, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeString(title)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SessionActivityStreamParams> = object : Parcelable.Creator<SessionActivityStreamParams> {
            override fun createFromParcel(parcel: Parcel): SessionActivityStreamParams {
                // The first readString is the session id and the second is the title, so swapping
                // the writes in writeToParcel without changing this would exchange them.
                return SessionActivityStreamParams(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<SessionActivityStreamParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
