/*
 * Holds the set of place group ids chosen in a guide filter and decides whether a place passes it.
 * The set is parcelled as a count followed by each id.
 */
package com.brivivel.android.app.fragments.guide

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.fragments.guide.filter.FilterData
import com.brivivel.android.app.model.features.items.Place

/**
 * **Filter behaviour**: a place passes when no group is selected or when its group is among the selected ones.
 */
class PlacesFilterData(
        @JvmField val filteredGroups: MutableSet<String> = HashSet<String>()
) : FilterData
{
    override fun appliedFilters(): Int {
        // "id_all" is not counted, so {"id_all", "cafes"} gives 1 and {"id_all"} gives 0.
        return filteredGroups.asSequence().filter { it != "id_all" }.count()
    }

    override fun clear() {
        filteredGroups.clear()
    }

    // Unlike appliedFilters, this reports a set holding only "id_all" as not empty.
    override fun isEmpty(): Boolean {
        return filteredGroups.isEmpty()
    }

    /**
     * A place with an empty [Place.groupId] is treated as belonging to "id_uncategorized".
     */
    fun check(place: Place): Boolean {
        // The set holding only "id_all" also counts as zero here, so it lets every place through.
        if (appliedFilters() == 0) { return true }

        // With {"cafes"}, a place whose groupId is "" becomes "id_uncategorized" and fails.
        val groupId = place.groupId.takeUnless { it.isEmpty() } ?: "id_uncategorized"

        return filteredGroups.contains(groupId)
    }

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(filteredGroups.size)
        filteredGroups.forEach { dest.writeString(it) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlacesFilterData> = Creator()
    }

    class Creator : Parcelable.Creator<PlacesFilterData> {
        override fun createFromParcel(source: Parcel): PlacesFilterData {

            // Reads the count first, then that many ids, in the order writeToParcel wrote them.
            val filteredCategories = LinkedHashSet<String>().apply {
                val size = source.readInt()
                repeat(size) { this.add(source.readString()) }
            }

            return PlacesFilterData(filteredCategories)
        }
        override fun newArray(size: Int): Array<PlacesFilterData?> { return arrayOfNulls(size) }
    }
}
