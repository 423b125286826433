/*
 * Navigation params for a conversation plus a label flag, parcelled as the conversation's own data
 * followed by one int.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.ui.navigation.ContentParams

data class ConversationParams(
        val conversation: Conversation,
        // Show event label
        val showEventLabel: Boolean = false,
) : ContentParams, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        conversation.writeToParcel(dest, 0)
        // Encodes showEventLabel as 1 for true and 0 for false.
        dest.writeInt(if (showEventLabel) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationParams> = object : Parcelable.Creator<ConversationParams> {
            // Must read in the same order as writeToParcel, because a reversed order would feed
            // the flag's int into Conversation's reader.
            override fun createFromParcel(source: Parcel): ConversationParams = ConversationParams(
                    Conversation.CREATOR.createFromParcel(source),
                    source.readInt() != 0
            )
            override fun newArray(size: Int): Array<ConversationParams?> = arrayOfNulls(size)
        }
    }
}
