/*
 * Parcelable pair of a list item index and an offset, written and read as two ints in that order,
 * so item must always be written before offset.
 */
package com.brivivel.android.app.widget

import android.os.Parcel
import android.os.Parcelable

data class ListPosition(
    @JvmField val item: Int,
    @JvmField val offset: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeInt(item)
        dest.writeInt(offset)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ListPosition> {
            override fun createFromParcel(parcel: Parcel): ListPosition {
                // Kotlin evaluates arguments left to right, so the first int read becomes item and
                // the second becomes offset.
                return ListPosition(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<ListPosition?> {
                return arrayOfNulls(size)
            }
        }
    }

}
