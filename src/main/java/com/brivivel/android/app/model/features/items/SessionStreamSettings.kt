/*
 * Defines a sealed family of live-stream settings that is passed between Android components as
 * Parcels. Each subclass writes its fields by hand in a fixed order and reads them back in that
 * same order through its CREATOR companion. Every variant begins with the same three ints: the
 * limited-playtime flag as 1 or 0, then playtimeAfter, then playtimeBefore. The variants differ
 * only in their defaults and in the extra fields written after that prefix. No type tag is
 * written, so the reader must already know which CREATOR matches the bytes.
 */
package com.brivivel.android.app.model.features.items

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime

/**
 * Settings that represent Live Event Streaming.
 *
 * @param limitedPlaytime If `true`, then playtime is limited.
 * @param playtimeAfter If [limitedPlaytime] is `true`, amount of time that a user may watch after the live streaming is finished.
 * @param playtimeBefore If [limitedPlaytime] is `true`, amount of time that a user may watch before the live streaming starts.
 */
sealed class SessionStreamSettings : Parcelable {
    /**
     * These three shared values are always written first and in this order, so they form the
     * common prefix of every variant's Parcel layout.
     */
    abstract val limitedPlaytime: Boolean
    abstract val playtimeAfter: Int
    abstract val playtimeBefore: Int

    @Suppress("CanParcelize")
    @SuppressWarnings("ParcelCreator")
    data class Zoom(
        override val limitedPlaytime: Boolean = true,
        override val playtimeAfter: Int = 0,
        override val playtimeBefore: Int = 0,
        val allowLeaveBreakout: Boolean = false
    ) : SessionStreamSettings() {

        /**
         * Returns 0 because only ints are written and no file descriptors are included.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A Boolean is stored as the int 1 or 0, and it is read back with != 0, so any nonzero
            // int becomes true.
            parcel.writeInt(if (limitedPlaytime) 1 else 0)
            parcel.writeInt(playtimeAfter)
            parcel.writeInt(playtimeBefore)
            // This flag comes after the shared prefix, and createFromParcel reads it last, so the
            // two orders must stay in step.
            parcel.writeInt(if (allowLeaveBreakout) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Zoom> {
            /**
             * The reads follow writeToParcel's order exactly. For example, the ints 1, 30, 15, 0
             * rebuild limitedPlaytime true, playtimeAfter 30, playtimeBefore 15 and
             * allowLeaveBreakout false.
             */
            override fun createFromParcel(parcel: Parcel) =
                Zoom(
                    limitedPlaytime = parcel.readInt() != 0,
                    playtimeAfter = parcel.readInt(),
                    playtimeBefore = parcel.readInt(),
                    allowLeaveBreakout = parcel.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<Zoom>(size)
        }
    }

    @Suppress("CanParcelize")
    @SuppressWarnings("ParcelCreator")
    data class Web(
        override val limitedPlaytime: Boolean = false,
        override val playtimeAfter: Int = 0,
        override val playtimeBefore: Int = 0
    ) : SessionStreamSettings() {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This is the same three-int layout that opens Zoom and Brivivel. UnknownStream reads
            // it back with Web.CREATOR.
            parcel.writeInt(if (limitedPlaytime) 1 else 0)
            parcel.writeInt(playtimeAfter)
            parcel.writeInt(playtimeBefore)
        }

        companion object CREATOR : Parcelable.Creator<Web> {
            override fun createFromParcel(parcel: Parcel) =
                Web(
                    limitedPlaytime = parcel.readInt() != 0,
                    playtimeAfter = parcel.readInt(),
                    playtimeBefore = parcel.readInt()
                )

            override fun newArray(size: Int) = arrayOfNulls<Web>(size)
        }
    }

    @Suppress("CanParcelize")
    @SuppressWarnings("ParcelCreator")
    data class Brivivel(
        override val limitedPlaytime: Boolean = true,
        override val playtimeAfter: Int = 0,
        override val playtimeBefore: Int = 0,
        val showRecording: Boolean = false,
        val showRecordingAt: String = "keep-private",
        val showRecordingEnd: LocalDateTime? = null,
        val showRecordingStart: LocalDateTime? = null,
        val afterSessionMessage: String? = null
    ) : SessionStreamSettings() {

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (limitedPlaytime) 1 else 0)
            parcel.writeInt(playtimeAfter)
            parcel.writeInt(playtimeBefore)
            parcel.writeInt(if (showRecording) 1 else 0)
            // The two strings bracket the two serialized dates, and the reader takes them in this
            // same string, date, date, string sequence.
            parcel.writeString(showRecordingAt)
            // The end date is written before the start date, and createFromParcel reads them in
            // that same order.
            parcel.writeSerializable(showRecordingEnd)
            parcel.writeSerializable(showRecordingStart)
            parcel.writeString(afterSessionMessage)
        }

        companion object CREATOR : Parcelable.Creator<Brivivel> {
            override fun createFromParcel(parcel: Parcel) =
                Brivivel(
                    limitedPlaytime = parcel.readInt() != 0,
                    playtimeAfter = parcel.readInt(),
                    playtimeBefore = parcel.readInt(),
                    showRecording = parcel.readInt() != 0,
                    showRecordingAt = parcel.readString(),
                    showRecordingEnd = parcel.readSerializable() as LocalDateTime?,
                    showRecordingStart = parcel.readSerializable() as LocalDateTime?,
                    afterSessionMessage = parcel.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<Brivivel>(size)
        }
    }
}
