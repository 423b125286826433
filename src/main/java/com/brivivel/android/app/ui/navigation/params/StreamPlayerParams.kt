/*
 * Carries one flag, detachOnClose, which defaults to true, and parcels it as an int.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.ui.navigation.ContentParams

data class StreamPlayerParams(val detachOnClose: Boolean = true) : ContentParams, Parcelable {

    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is encoded as 1 or 0, and createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (detachOnClose) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StreamPlayerParams> = object : Parcelable.Creator<StreamPlayerParams> {
            override fun createFromParcel(parcel: Parcel): StreamPlayerParams =
                    StreamPlayerParams(parcel.readInt() != 0)

            override fun newArray(size: Int): Array<StreamPlayerParams?> =
                    arrayOfNulls(size)
        }
    }
}
