/*
 * Wraps a list of session streams for a Parcel, written as a count and then each stream.
 */
package com.brivivel.android.app.model.features.items

import android.os.Parcel
import android.os.Parcelable

data class SessionStreamList(
        val items: List<SessionStream> = emptyList()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        for (item in items) {
            // writeParcelable records each item's class name, so readParcelable can rebuild the
            // matching SessionStream subclass with the given class loader.
            parcel.writeParcelable(item, flags)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SessionStreamList> {
            override fun createFromParcel(source: Parcel): SessionStreamList {
                val items = mutableListOf<SessionStream>()
                // The loop bound is read once, so it consumes exactly the count written above.
                for (i in 0 until source.readInt()) {
                    items += source.readParcelable<SessionStream>(
                            SessionStreamList::class.java.classLoader)
                }

                return SessionStreamList(items)
            }

            override fun newArray(size: Int) = arrayOfNulls<SessionStreamList>(size)
        }
    }
}
