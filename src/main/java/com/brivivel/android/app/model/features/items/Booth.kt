/*
 * A booth with its placement (left, top, width, height), color, links and priority map, which
 * Jackson can build from JSON and Android components can pass as a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, and the priority map travels
 * as an entry count followed by that many key and value pairs.
 */
package com.brivivel.android.app.model.features.items

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.features.HasPriority
import com.brivivel.android.app.utils.JsonUtils
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * @param id Booth id.
 * @param type Booth type.
 * @param name Booth name.
 * @param number Booth number.
 * @param featureId Id of the booth's feature.
 */
data class Booth(
        val id: String,
        val type: String = "booth",
        val name: String = "",
        val number: String = "",
        val featureId: String = "",
        @JsonDeserialize(using = JsonUtils.ColorIntDeserializer::class)
        val color: Int = 0,
        val left: Float = 0F,
        val top: Float = 0F,
        val width: Float = 0F,
        val height: Float = 0F,
        val links: List<String> = listOf(),
        override val priority: Map<String, Double> = mapOf()
) : Parcelable, HasPriority {

    companion object {
        @JvmField @Suppress("Unused")
        val CREATOR: Parcelable.Creator<Booth> = object : Parcelable.Creator<Booth> {
            override fun createFromParcel(source: Parcel): Booth {
                // Reads follow writeToParcel field by field, and the !! holds because every string
                // was written from a non-null property.
                val id = source.readString()!!
                val type = source.readString()!!
                val name = source.readString()!!
                val number = source.readString()!!
                val featureId = source.readString()!!
                val color = source.readInt()
                val left = source.readFloat()
                val top = source.readFloat()
                val width = source.readFloat()
                val height = source.readFloat()
                val links = source.createStringArrayList()!!

                val priority: Map<String, Double>
                // Entry count of the priority map; for {"a":1.0,"b":2.0} the parcel holds 2, then
                // "a", 1.0, "b", 2.0.
                val size = source.readInt()
                val priorityMutable = mutableMapOf<String, Double>()
                // With a count of zero the range 0..-1 is empty, so no pairs are read and priority
                // ends up an empty map.
                for (i in 0..size - 1) {
                    val key = source.readString()!!
                    val value = source.readDouble()
                    priorityMutable.put(key, value)
                }
                priority = priorityMutable

                return Booth(id, type, name, number, featureId, color, left, top, width,
                             height, links, priority)
            }

            override fun newArray(size: Int): Array<Booth?> = arrayOfNulls(size)
        }
    }

    @Suppress("UsePropertyAccessSyntax")
    override fun describeContents() = 0

    /**
     * Any change to the order or types of these writes must be mirrored in
     * CREATOR.createFromParcel, or later fields are read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(name)
        dest.writeString(number)
        dest.writeString(featureId)
        dest.writeInt(color)
        dest.writeFloat(left)
        dest.writeFloat(top)
        dest.writeFloat(width)
        dest.writeFloat(height)
        dest.writeStringList(links)

        val size = priority.size
        dest.writeInt(size)
        for ((key, value) in priority) {
            dest.writeString(key)
            dest.writeDouble(value)
        }
    }
}
