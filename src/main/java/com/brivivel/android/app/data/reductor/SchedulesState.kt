/*
 * Holds schedule screen state (schedule configs and registered-member counts keyed by string,
 * saved list positions per view, an overlap-confirmation flag and a load status) and flattens it
 * to an Android Parcel by hand. writeToParcel and each CREATOR.createFromParcel must handle fields
 * in exactly the same order, because a Parcel carries no field names. Each map is written as its
 * entry count followed by key/value pairs, nested values write themselves, and Status subclasses
 * are restored through writeParcelable and readParcelable.
 */
package com.brivivel.android.app.data.reductor

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.widget.ListPosition
import org.threeten.bp.LocalDateTime

/**
 * Immutable value whose defaults give an empty state that still asks to confirm overlaps and is
 * Idle.
 */
data class SchedulesState(
    val configs: Map<String, ScheduleConfig> = mapOf(),
    val sessionsRegisteredMembers: Map<String, Int> = mapOf(),
    val viewPositions: Map<String, ViewPosition> = mapOf(),
    val needConfirmOverlap: Boolean = true,
    val status: Status = Status.Idle
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Fields are written as configs, member counts, view positions, overlap flag, then status, and
     * createFromParcel reads that same sequence; two configs, for example, produce the int 2, then
     * key1, config1, key2, config2.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(configs.count())
        configs.forEach { entry ->
            dest.writeString(entry.key)
            entry.value.writeToParcel(dest, 0)
        }
        dest.writeInt(sessionsRegisteredMembers.count())
        sessionsRegisteredMembers.forEach { entry ->
            dest.writeString(entry.key)
            dest.writeInt(entry.value)
        }
        dest.writeInt(viewPositions.count())
        viewPositions.forEach { entry ->
            dest.writeString(entry.key)
            entry.value.writeToParcel(dest, 0)
        }
        // The Boolean travels as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (needConfirmOverlap) 1 else 0)
        // writeParcelable records the concrete class name before the object's data, so the reader
        // can pick Idle's or Error's CREATOR.
        dest.writeParcelable(status, flags)
    }

    data class ViewPosition(
        val dayPositionMap: Map<String, ListPosition> = mapOf(),
        val selectedDayID: String? = null,
        val timestamp: LocalDateTime? = null
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * Each ListPosition is written right after its key, and the nullable timestamp goes
         * through Java serialization.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(dayPositionMap.count())
            dayPositionMap.forEach { entry ->
                dest.writeString(entry.key)
                entry.value.writeToParcel(dest, 0)
            }
            dest.writeString(selectedDayID)
            dest.writeSerializable(timestamp)
        }

        companion object CREATOR : Parcelable.Creator<ViewPosition> {
            override fun createFromParcel(source: Parcel): ViewPosition {
                val positionMapSize = source.readInt()
                val positionMap = mutableMapOf<String, ListPosition>()
                repeat(positionMapSize) {
                    // The loop relies on the count written first; if a key repeats, only its last
                    // value is kept.
                    positionMap[source.readString()] = ListPosition.CREATOR.createFromParcel(source)
                }
                val selectedDayID = source.readString()
                val timestamp = source.readSerializable() as LocalDateTime?
                return ViewPosition(positionMap, selectedDayID, timestamp)
            }

            override fun newArray(size: Int): Array<ViewPosition?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SchedulesState> {
        override fun createFromParcel(source: Parcel): SchedulesState {
            val mapSize = source.readInt()
            val configs = mutableMapOf<String, ScheduleConfig>()
            repeat(mapSize) {
                configs[source.readString()] = ScheduleConfig.CREATOR.createFromParcel(source)
            }
            val completedSize = source.readInt()
            val completed = mutableMapOf<String, Int>()
            repeat(completedSize) {
                completed[source.readString()] = source.readInt()
            }
            val viewPositionsSize = source.readInt()
            val viewPositions = mutableMapOf<String, ViewPosition>()
            repeat(viewPositionsSize) {
                viewPositions[source.readString()] = ViewPosition.CREATOR.createFromParcel(source)
            }
            val overlap = source.readInt() != 0
            // The class loader lets readParcelable find the Status subclass's CREATOR, and the !!
            // throws NullPointerException if it yields null.
            val status = source.readParcelable<Status>(
                SchedulesState::class.java.classLoader
            )!!
            return SchedulesState(configs, completed, viewPositions, overlap, status)
        }

        override fun newArray(size: Int): Array<SchedulesState?> {
            return arrayOfNulls(size)
        }
    }

    sealed class Status : Parcelable {

        object Idle : Status() {

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Idle carries no data, so this single 1 only gives its creator something to read.
                dest.writeInt(1)
            }

            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Idle> = object : Parcelable.Creator<Idle> {
                override fun createFromParcel(source: Parcel): Idle? {
                    // A zero here yields null, which the !! in SchedulesState's reader turns into
                    // an exception.
                    return if (source.readInt() != 0) Idle else null
                }

                override fun newArray(size: Int): Array<Idle?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class Error(
            val type: ErrorType = ErrorType.OTHER,
            val failedActionId: String
        ) : Status() {

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type.name)
                dest.writeString(failedActionId)
            }

            companion object CREATOR : Parcelable.Creator<Error> {
                override fun createFromParcel(source: Parcel): Error {
                    // Strings are read in the order written, and valueOf throws
                    // IllegalArgumentException if the stored name matches no ErrorType constant.
                    return Error(ErrorType.valueOf(source.readString()), source.readString())
                }

                override fun newArray(size: Int): Array<Error?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Constants are parceled by name, so renaming one stops parcels written with the old name from
     * being read.
     */
    enum class ErrorType {
        SESSION_FULL, OTHER
    }
}
