/*
 * A session stream of type "brivivel" whose id, url, type and settings can be sent through a
 * Parcel. The three strings are written first, and the settings object appends its own fields
 * after them.
 */
package com.brivivel.android.app.model.features.items

import android.os.Parcel
import android.os.Parcelable

data class BrivivelStream(
        override val id: String = "",
        override val url: String = "",
        override val type: String = "brivivel",
        override val settings: SessionStreamSettings.Brivivel = SessionStreamSettings.Brivivel()
) : SessionStream() {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BrivivelStream> =
                object : Parcelable.Creator<BrivivelStream> {
                    // Kotlin evaluates constructor arguments left to right, so the three reads
                    // take id, url and type in the order writeToParcel wrote them, before the
                    // settings are read.
                    override fun createFromParcel(source: Parcel): BrivivelStream =
                            BrivivelStream(
                                    source.readString()!!,
                                    source.readString()!!,
                                    source.readString()!!,
                                    SessionStreamSettings.Brivivel.CREATOR.createFromParcel(source))

                    override fun newArray(size: Int): Array<BrivivelStream?> =
                            arrayOfNulls(size)
                }
    }

    /**
     * No special contents such as file descriptors are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
        dest.writeString(type)
        // Settings go last and are written by their own writeToParcel, so
        // SessionStreamSettings.Brivivel.CREATOR can read them back from the same position.
        settings.writeToParcel(dest, 0)
    }
}
