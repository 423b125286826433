/*
 * Pairs a conversation type string with a ConversationParty and carries them as a Parcelable. The
 * type is written first and the party is written inline after it. Creator reads the two back in
 * that same order.
 */
package com.brivivel.android.app.model.chat

import android.os.Parcel
import android.os.Parcelable

data class ConversationConfig(
    val type: String,
    val participants: ConversationParty
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // The party is written inline, so Creator has to decode it with ConversationParty.CREATOR
        // immediately after reading type.
        participants.writeToParcel(parcel, 0)
    }

    class Creator : Parcelable.Creator<ConversationConfig> {
        override fun createFromParcel(parcel: Parcel): ConversationConfig {
            return ConversationConfig(
                parcel.readString(),
                ConversationParty.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ConversationConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConversationConfig> = Creator()
    }
}
