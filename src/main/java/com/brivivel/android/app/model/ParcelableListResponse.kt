/*
 * A Parcelable list with a total count. writeToParcel writes the count and the size, then, for a
 * non-empty list, the first item's class name followed by each item. The Parcel constructor reads
 * the values back in that same order. It uses the class name to get the class loader that
 * readParcelable needs for the items.
 */
package com.brivivel.android.app.model

import android.os.Parcel
import android.os.Parcelable

data class ParcelableListResponse<T : Parcelable>(val totalCount: Int = 0,
                                                  val items: List<T> = emptyList()) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ParcelableListResponse<Parcelable>> {

        override fun createFromParcel(parcel: Parcel): ParcelableListResponse<Parcelable> =
                ParcelableListResponse(parcel)

        override fun newArray(size: Int): Array<ParcelableListResponse<Parcelable>?> =
                arrayOfNulls(size)
    }

    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            kotlin.run {
                val items = mutableListOf<T>()
                val size = parcel.readInt()
                // An empty list is written with no class name, so none is read here. A size of 0
                // yields an empty list.
                if (size > 0) {
                    // the class name of the items is written first to get the right class loader
                    val className = requireNotNull(parcel.readString())
                    val cls = Class.forName(className)
                    val classLoader = cls.classLoader

                    for (i in 0 until size) {
                        val item = requireNotNull(parcel.readParcelable<T>(classLoader))
                        items.add(item)
                    }
                }
                items
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(totalCount)
        val size = items.size
        writeInt(size)
        if (size > 0) {
            val item = items[0]
            // Only the first item's class name is written, so the reader uses that class's loader
            // for every item.
            parcel.writeString(item.javaClass.name)
            items.forEach { writeParcelable(it, flags) }
        }
    }

    override fun describeContents() = 0
}
