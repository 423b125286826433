package com.brivivel.android.app.model.chat.messages

import android.os.Parcel
import android.os.Parcelable


/**
 * Attachments default to an empty list; null marks content with its attachments dropped, as in a
 * brief reply.
 */
data class MessageContent(val text: String = "", val attachments: List<Attachment>? = emptyList()) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeValue(attachments)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MessageContent> = object : Parcelable.Creator<MessageContent> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = MessageContent(parcel.readString()!!,
                    parcel.readValue(MessageContent::class.java.classLoader) as List<Attachment>?)

            override fun newArray(size: Int) = arrayOfNulls<MessageContent>(size)
        }
    }
}
