/*
 * Attachment fallback that carries only its type string, defaulting to "unknown", and round-trips
 * it through an Android Parcel: writeToParcel writes that one string and CREATOR reads it back.
 */
package com.brivivel.android.app.model.timeline.attachment

import android.os.Parcel
import android.os.Parcelable

data class UnknownAttachment(override val type: String = "unknown") : Attachment() {

    companion object CREATOR : Parcelable.Creator<UnknownAttachment> {
        override fun createFromParcel(parcel: Parcel): UnknownAttachment {
            // The parcel must hold exactly the single string written by writeToParcel; a null
            // there makes !! throw.
            return UnknownAttachment(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UnknownAttachment?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type)
        }
    }
}
