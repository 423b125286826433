/*
 * Decides whether a schedule session passes a track filter, using a set of selected track ids, and
 * carries that set through a Parcel. Both check overloads apply the same rule: an empty set lets
 * every session pass, a session with no tracks passes only when "id_none" is selected, and any
 * other session passes when it shares at least one track id with the set. writeToParcel writes the
 * count and then each id, and Creator reads them back in that order.
 */
package com.brivivel.android.app.fragments.guide.filter

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.Track

class ScheduleFilterData : FilterData {

    constructor() : this(HashSet()) { }

    constructor(filteredTracks: MutableSet<String>) {
        this.filteredTracks = filteredTracks
    }

    /**
     * is not empty if tracks id-s are specified
     */
    @JvmField
    val filteredTracks: MutableSet<String>

    /**
     * The "id_all" entry is left out of the count, so {"id_all", "a", "b"} reports 2.
     */
    override fun appliedFilters(): Int =
            filteredTracks.filter { it != "id_all" }.count()

    override fun isEmpty(): Boolean = filteredTracks.isEmpty()

    /**
     * Bit i of trackMap stands for tracks[i], so tracks must follow the same order and reach the
     * highest set bit. For example, bits 101 test tracks[0] and tracks[2].
     */
    fun check(session: StrippedSession, tracks: ArrayList<Track>): Boolean {
        if (isEmpty()) {
            return true
        } else if (session.trackMap.bitLength() == 0) {
            return filteredTracks.contains("id_none")
        } else {
            for (i in 0 until session.trackMap.bitLength()) {
                if (session.trackMap.testBit(i)) {
                    if (filteredTracks.contains(tracks[i].id())) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun check(session: Session): Boolean = if (isEmpty()) {
        true
    } else if (session.track().isEmpty()) {
        filteredTracks.contains("id_none")
    } else {
        session.track().any { filteredTracks.contains(it) }
    }

    override fun clear() = filteredTracks.clear()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(filteredTracks.size)
        for (id in filteredTracks) {
            dest.writeString(id)
        }
    }

    class Creator : Parcelable.Creator<ScheduleFilterData> {
        override fun createFromParcel(source: Parcel): ScheduleFilterData {
            val size = source.readInt()
            val filteredTracks = LinkedHashSet<String>(size)
            for (i in 1..size) {
                filteredTracks.add(source.readString())
            }
            return ScheduleFilterData(filteredTracks)
        }

        override fun newArray(size: Int): Array<ScheduleFilterData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleFilterData> = Creator()
    }
}
