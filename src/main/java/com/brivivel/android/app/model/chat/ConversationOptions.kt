/*
 * Holds a conversation's joinRequired setting, false by default; parcelling stores it as the int 1
 * or 0 and createFromParcel reads any nonzero int back as true.
 */
package com.brivivel.android.app.model.chat

import android.os.Parcel
import android.os.Parcelable

/**
 * A conversation's settings: whether people must join before they write.
 */
data class ConversationOptions(
        val joinRequired: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (joinRequired) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConversationOptions> = object : Parcelable.Creator<ConversationOptions> {
            override fun createFromParcel(parcel: Parcel) = ConversationOptions(parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<ConversationOptions>(size)
        }
    }
}
