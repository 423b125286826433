/*
 * Holds an interactive map feature with an optional image and title, its booths and per-key
 * priority weights, and moves it through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must use the same field order: id, type, title, map image, a booth
 * count followed by each booth, then a priority count followed by key/value pairs. Parcel fields
 * have no labels, so any change to one side must be made to the other.
 */
package com.brivivel.android.app.model.features.items

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.features.HasPriority
import com.brivivel.android.app.model.image.Image

data class InteractiveMap(
        val id: String,
        val type: String = "interactive-map",
        val title: String? = null,
        val map: Image? = null,
        val booths: List<Booth> = listOf(),
        override val priority: Map<String, Double> = mapOf()
) : Parcelable, HasPriority {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeParcelable(map, flags)

        // The count is written first so the reader knows how many booths follow, and an empty list
        // writes just 0.
        parcel.writeInt(booths.size)
        for (booth in booths) {
            booth.writeToParcel(parcel, 0)
        }

        parcel.writeInt(priority.size)
        for ((key, value) in priority) {
            parcel.writeString(key)
            parcel.writeDouble(value)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<InteractiveMap> {
            override fun createFromParcel(source: Parcel): InteractiveMap {
                val id = source.readString()!!
                val type = source.readString()!!
                val title = source.readString()
                val map = source.readParcelable<Image>(InteractiveMap::class.java.classLoader)

                val booths = mutableListOf<Booth>().apply {
                    // The readInt() in the range is evaluated once and gives the booth count that
                    // writeToParcel wrote.
                    for (i in 0 until source.readInt()) {
                        this += Booth.CREATOR.createFromParcel(source)
                    }
                }

                val priority = mutableMapOf<String, Double>().apply {
                    for (i in 0 until source.readInt()) {
                        // The key is read before the value to match the write order, and a
                        // repeated key keeps the last value.
                        this[source.readString()!!] = source.readDouble()
                    }
                }

                return InteractiveMap(id, type, title, map, booths, priority)
            }

            override fun newArray(size: Int) = arrayOfNulls<InteractiveMap?>(size)
        }
    }
}
