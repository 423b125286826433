/*
 * Holds an id, an average, a count and an is-rated flag, written to the parcel in that order, with
 * the flag stored as an int.
 */
package com.brivivel.android.app.model

import android.os.Parcel
import android.os.Parcelable

data class Rating(val id: String,
                  val average: Float,
                  val ratesCount: Int,
                  val isRated: Boolean) : android.os.Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeFloat(average)
        writeInt(ratesCount)
        // Stored as 1 or 0. Creator reads any nonzero value back as true.
        writeInt(if (isRated) 1 else 0)
    }

    class Creator : android.os.Parcelable.Creator<Rating> {
        /**
         * The reads must follow the write order exactly, because a Parcel carries no field names.
         */
        override fun createFromParcel(source: Parcel) =
                Rating(source.readString(), source.readFloat(), source.readInt(), source.readInt() != 0)

        override fun newArray(size: Int): Array<Rating?> =
                arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<Rating> = Creator()
    }

}
