/*
 * Holds the id, name and icon of a conversation's event, each defaulting to the empty string. It
 * is parcelled as three strings in order, and createFromParcel reads them back in that order,
 * using !! because readString may return null while these types are non-null.
 */
package com.brivivel.android.app.model.chat

import android.os.Parcel
import android.os.Parcelable

/**
 * The event a conversation belongs to.
 */
data class ConversationEvent(
        val id: String = "",
        val name: String = "",
        val icon: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConversationEvent> = object : Parcelable.Creator<ConversationEvent> {
            override fun createFromParcel(parcel: Parcel) =
                    ConversationEvent(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ConversationEvent>(size)
        }
    }
}
