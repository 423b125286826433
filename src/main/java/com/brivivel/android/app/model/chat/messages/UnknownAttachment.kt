package com.brivivel.android.app.model.chat.messages

import android.os.Parcel
import android.os.Parcelable
object UnknownAttachment : Attachment {
    /**
     * A single shared instance, so every use is the same object.
     */
    override val type = "unknown-attachment"

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    @JvmField val CREATOR: Parcelable.Creator<UnknownAttachment> = object : Parcelable.Creator<UnknownAttachment> {
        override fun createFromParcel(parcel: Parcel) = UnknownAttachment

        override fun newArray(size: Int) = arrayOfNulls<UnknownAttachment>(size)
    }
}
