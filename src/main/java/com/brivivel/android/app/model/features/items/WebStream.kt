/*
 * Holds a web session stream with its settings, pixel size, ratio and duration, and converts it to
 * and from a Parcel. writeToParcel and Creator.createFromParcel must handle the same fields in the
 * same order, with the nested Web settings in the middle of the sequence. CREATOR is the static
 * field Android looks up to rebuild the object.
 */
package com.brivivel.android.app.model.features.items

import android.os.Parcel
import android.os.Parcelable

data class WebStream(
    override val id: String,
    override val url: String,
    override val type: String,
    override val settings: SessionStreamSettings.Web = SessionStreamSettings.Web(),
    val width: Int = 0,
    val height: Int = 0,
    val ratio: Float = 0f,
    val duration: Long = 0
) : SessionStream() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeString(type)
        // The settings are written inline, so Web's creator must read them from the same spot,
        // between type and width.
        settings.writeToParcel(parcel, 0)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeFloat(ratio)
        parcel.writeLong(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<WebStream> {
        override fun createFromParcel(parcel: Parcel): WebStream {
            return WebStream(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                SessionStreamSettings.Web.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<WebStream?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebStream> = Creator()
    }
}
