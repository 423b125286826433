/*
 * Navigation params for a chat participant plus a flag, parcelled as the participant's data
 * followed by one int.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.ui.navigation.ContentParams

data class ChatParticipantParams(
        val participant: ChatParticipant,
        // Show private message option
        val showPrivateMessageOption: Boolean = false,
) : ContentParams, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        participant.writeToParcel(dest, 0)
        // The flag is stored as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (showPrivateMessageOption) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatParticipantParams> = object : Parcelable.Creator<ChatParticipantParams> {
            // Reads in write order, participant then flag. The default false never applies here,
            // because the flag always comes from the parcel.
            override fun createFromParcel(source: Parcel): ChatParticipantParams = ChatParticipantParams(
                    ChatParticipant.CREATOR.createFromParcel(source),
                    source.readInt() != 0
            )
            override fun newArray(size: Int): Array<ChatParticipantParams?> = arrayOfNulls(size)
        }
    }
}
