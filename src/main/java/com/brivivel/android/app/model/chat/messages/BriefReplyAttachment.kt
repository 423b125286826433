/*
 * Carries the replied-to message inside a reply as an Attachment: its ids, owner, conversation,
 * creation time, content and optional update time. It is parcelled field by field, and CREATOR
 * must read in exactly the order writeToParcel writes.
 */
package com.brivivel.android.app.model.chat.messages

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * The message a reply answers, as the reply carries it: its text without attachments.
 */
data class BriefReplyAttachment(
        override val type: String,
        val id: String,
        val rev: String,
        val ownerId: String,
        val conversationId: String,
        val createdAt: Date,
        val content: MessageContent,
        val updatedAt: Date? = null
) : Attachment {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type)
            writeString(id)
            writeString(rev)
            writeString(ownerId)
            writeString(conversationId)
            // Dates go through writeSerializable; updatedAt may be null, which readSerializable
            // gives back as null, hence the Date? cast.
            writeSerializable(createdAt)
            // Written with its class name, so reading needs a class loader; the !! on the read
            // side asserts that content came back.
            writeParcelable(content, flags)
            writeSerializable(updatedAt)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BriefReplyAttachment> = object : Parcelable.Creator<BriefReplyAttachment> {
            override fun createFromParcel(parcel: Parcel) = BriefReplyAttachment(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as Date,
                    parcel.readParcelable(BriefReplyAttachment::class.java.classLoader)!!,
                    parcel.readSerializable() as Date?)

            override fun newArray(size: Int) = arrayOfNulls<BriefReplyAttachment>(size)
        }
    }
}
