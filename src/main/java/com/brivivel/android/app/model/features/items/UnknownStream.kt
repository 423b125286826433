/*
 * Represents a session stream of a type with no dedicated variant, and always pairs it with Web
 * settings. Its Parcel holds the id, url and type strings, followed by the Web settings' three-int
 * layout, which is read back in the same order.
 */
package com.brivivel.android.app.model.features.items

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.features.items.SessionStreamSettings.Web

data class UnknownStream(
    override val id: String,
    override val url: String,
    override val type: String,
    override val settings: Web = Web()
) : SessionStream() {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeString(type)
        // The settings are written inline rather than as a tagged Parcelable, so the reader must
        // call Web.CREATOR directly.
        settings.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<UnknownStream> {
        override fun createFromParcel(parcel: Parcel) =
            UnknownStream(
                id = parcel.readString(),
                url = parcel.readString(),
                type = parcel.readString(),
                settings = Web.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int) = arrayOfNulls<UnknownStream>(size)
    }
}
