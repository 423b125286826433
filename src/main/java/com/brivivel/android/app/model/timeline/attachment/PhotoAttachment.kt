package com.brivivel.android.app.model.timeline.attachment

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.image.ImageDimensions

/**
 * Without a given id or dimensions, this holds null and unknown dimensions.
 */
data class PhotoAttachment(
        override val type: String = "photo",
        val id: String? = null,
        val url: String,
        val dimensions: ImageDimensions = ImageDimensions.unknown()
) : Attachment() {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        parcel.writeString(url)
        dimensions.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PhotoAttachment> = object : Parcelable.Creator<PhotoAttachment> {
            override fun createFromParcel(parcel: Parcel) = PhotoAttachment(parcel.readString()!!,
                    parcel.readString(), parcel.readString()!!, ImageDimensions.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int) = arrayOfNulls<PhotoAttachment>(size)
        }
    }
}
