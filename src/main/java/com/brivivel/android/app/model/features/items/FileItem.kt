/*
 * A downloadable file entry with id, name, url, size as a Long and a priority map, sent through a
 * Parcel by writeToParcel and rebuilt by CREATOR.createFromParcel. The two must agree on order:
 * three strings, then the size, then the map as an entry count followed by key and value pairs.
 */
package com.brivivel.android.app.model.features.items

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.features.HasPriority

data class FileItem(
        val id: String,
        val name: String,
        val url: String,
        val size: Long,
        override val priority: Map<String, Double> = mapOf()
) : Parcelable, HasPriority {

    companion object {
        @JvmField @Suppress("Unused")
        val CREATOR: Parcelable.Creator<FileItem> = object : Parcelable.Creator<FileItem> {

            override fun createFromParcel(source: Parcel): FileItem {
                val id = source.readString()!!
                val name = source.readString()!!
                val url = source.readString()!!
                val size = source.readLong()

                val priority: Map<String, Double>
                val priorityCount = source.readInt()
                val priorityMutable = mutableMapOf<String, Double>()
                // until excludes priorityCount, so a count of 2 reads pairs 0 and 1, and a count
                // of 0 reads none.
                for (i in 0 until priorityCount) {
                    val key = source.readString()!!
                    val value = source.readDouble()
                    priorityMutable.put(key, value)
                }
                priority = priorityMutable
                return FileItem(id, name, url, size, priority)
            }

            override fun newArray(size: Int): Array<FileItem?> = arrayOfNulls(size)
        }
    }

    @Suppress("UsePropertyAccessSyntax")
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(url)
        dest.writeLong(size)

        // From here on this local shadows the size property, so it holds the number of priority
        // entries, not the file size written above.
        val size = priority.size
        dest.writeInt(size)
        for ((key, value) in priority) {
            dest.writeString(key)
            dest.writeDouble(value)
        }
    }
}
