/*
 * Keeps a progress view's max, value and indeterminate flag alongside the parent class state in a
 * Parcel; writeToParcel and createFromParcel must handle the fields in the same order, because
 * Parcel values are read back by position.
 */
package com.brivivel.android.app.widget.progress

import android.os.Parcel
import android.os.Parcelable

data class ProgressViewSavedState(
    val baseState: Parcelable?,
    val max: Int = 0,
    val value: Int = 0,
    val indeterminate: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(baseState, flags)
        parcel.writeInt(max)
        parcel.writeInt(value)
        // The flag is written as 1 or 0, and any nonzero int reads back as true.
        parcel.writeInt(if (indeterminate) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ProgressViewSavedState> {
        override fun createFromParcel(parcel: Parcel): ProgressViewSavedState =
            ProgressViewSavedState(
                baseState = parcel.readParcelable(ProgressViewSavedState::class.java.classLoader),
                max = parcel.readInt(),
                value = parcel.readInt(),
                indeterminate = parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<ProgressViewSavedState?> =
            arrayOfNulls(size)
    }
}
