/*
 * Holds a conversation's title, picture and purpose, all nullable, where purpose is read from the
 * JSON key "description". The three strings are parcelled in a fixed order and read back in that
 * same order.
 */
package com.brivivel.android.app.model.chat

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class ConversationDescription(
    val title: String? = null,
    val picture: String? = null,
    @JsonProperty("description") val purpose: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order here is title, picture, then purpose, and Creator depends on it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(title)
        writeString(picture)
        writeString(purpose)
    }

    class Creator : Parcelable.Creator<ConversationDescription> {
        override fun createFromParcel(parcel: Parcel): ConversationDescription {
            // These arguments are positional, so the three reads fill title, picture and purpose
            // in the order they were written.
            return ConversationDescription(
                parcel.readString(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ConversationDescription?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConversationDescription> = Creator()
    }
}
