package com.brivivel.android.app.model.chat

import android.os.Parcel
import android.os.Parcelable

/**
 * Who a new conversation is made for: its members and the conversations it comes from.
 */
data class ConversationParty(
        val members: List<String> = emptyList(),
        val parents: List<String> = emptyList()
) : Parcelable {

    /**
     * The people the conversation is made for.
     */
    val include: List<String> get() = members

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(members)
        parcel.writeStringList(parents)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConversationParty> = object : Parcelable.Creator<ConversationParty> {
            override fun createFromParcel(parcel: Parcel) =
                    ConversationParty(parcel.createStringArrayList()!!, parcel.createStringArrayList()!!)

            override fun newArray(size: Int) = arrayOfNulls<ConversationParty>(size)
        }
    }
}
