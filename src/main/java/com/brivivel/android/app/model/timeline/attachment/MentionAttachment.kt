package com.brivivel.android.app.model.timeline.attachment

import android.os.Parcel
import android.os.Parcelable


/**
 * textStart and textLength give the span's offset and length within some text.
 */
data class MentionAttachment(
        override val type: String = "mention",
        val id: String,
        val textStart: Int,
        val textLength: Int
) : Attachment() {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        parcel.writeInt(textStart)
        parcel.writeInt(textLength)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MentionAttachment> = object : Parcelable.Creator<MentionAttachment> {
            override fun createFromParcel(parcel: Parcel) =
                    MentionAttachment(parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<MentionAttachment>(size)
        }
    }
}
