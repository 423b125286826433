/*
 * Holds a Zoom session stream and parcels it the same way as the web stream: the id, url and type
 * strings, then the nested Zoom settings, which createFromParcel reads back in that exact order.
 */
package com.brivivel.android.app.model.features.items

import android.os.Parcel
import android.os.Parcelable

data class ZoomStream(
    override val id: String,
    override val url: String,
    override val type: String = "zoom",
    override val settings: SessionStreamSettings.Zoom = SessionStreamSettings.Zoom()
) : SessionStream() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeString(type)
        settings.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ZoomStream> {
        override fun createFromParcel(parcel: Parcel): ZoomStream {
            return ZoomStream(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                SessionStreamSettings.Zoom.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ZoomStream?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZoomStream> = Creator()
    }
}
