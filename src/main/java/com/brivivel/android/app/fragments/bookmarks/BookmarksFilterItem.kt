/*
 * Parcelable filter entry for the bookmarks bottom menu: writeToParcel writes the five fields in
 * declaration order, and CREATOR reads them back in that same order.
 */
package com.brivivel.android.app.fragments.bookmarks

import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.fragments.BottomMenuItem

data class BookmarksFilterItem(
        val id: String,
        val title: String,
        val iconId: String,
        val checked: Boolean,
        val count: Int
) : BottomMenuItem {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(iconId)
        // Parcel has no Boolean write here, so checked is stored as 1 or 0 and restored as
        // readInt() != 0.
        parcel.writeInt(if (checked) 1 else 0)
        parcel.writeInt(count)
    }

    companion object {
        @JvmField
        val CREATOR = object
            : Parcelable.Creator<BookmarksFilterItem> {
            override fun createFromParcel(source: Parcel): BookmarksFilterItem {
                // The reads must follow the write order exactly; readString()!! throws if a null
                // string comes back.
                val params = BookmarksFilterItem(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readInt() != 0,
                        source.readInt()
                )
                return params
            }

            override fun newArray(size: Int): Array<BookmarksFilterItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
