/*
 * Carries a map widget's saved state through a Parcel: the parent view state, the selected booth
 * id and a fixed-booth flag. writeToParcel and createFromParcel must keep the same field order:
 * parcelable, then string, then int.
 */
package com.brivivel.android.app.widget

import android.os.Parcel
import android.os.Parcelable

data class InteractiveMapSavedState(val baseState: Parcelable?, val selectedBoothId: String?, val fixedBooth: Boolean) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(baseState, flags)
        out.writeString(selectedBoothId)
        // The flag is stored as an int, 1 for true and 0 for false, and reading treats any nonzero
        // value as true.
        out.writeInt((if (fixedBooth) 1 else 0))
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InteractiveMapSavedState> = object : Parcelable.Creator<InteractiveMapSavedState> {

            override fun createFromParcel(source: Parcel): InteractiveMapSavedState =
                InteractiveMapSavedState(
                    source.readParcelable<Parcelable>(InteractiveMapSavedState::class.java.classLoader),
                    source.readString(), source.readInt() != 0
                )

            override fun newArray(size: Int): Array<InteractiveMapSavedState?> =
                Array<InteractiveMapSavedState?>(size) { null }
        }
    }
}
