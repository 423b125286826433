/*
 * Carries the options for a participant-picking screen and flattens them into a Parcel. The
 * companion factories choose the participant limit and, when a Conversation is given, copy its id
 * and public flag. isSingleChoice reads the limit back. writeToParcel and CREATOR must keep the
 * same field order.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.chat.isPublic
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlin.jvm.JvmStatic

data class SelectParticipantsParams(val title: String,
                                    val participantLimit: Int = 1,
                                    val conversationId: String? = null,
                                    val isPublic: Boolean = false) : ContentParams, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(participantLimit)
        parcel.writeString(conversationId)
        // The flag is written as 1 or 0 and read back as true for any nonzero int.
        parcel.writeInt(if (isPublic) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SelectParticipantsParams> = object : Parcelable.Creator<SelectParticipantsParams> {
            override fun createFromParcel(parcel: Parcel): SelectParticipantsParams {
                // Reads in exactly the order writeToParcel wrote: title, limit, conversation id,
                // then the public flag.
                return SelectParticipantsParams(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<SelectParticipantsParams?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A negative limit means no cap, and conversationGroup is the only factory that uses it.
         */
        private const val UNLIMITED = -1

        @JvmStatic fun single(title: String) =
                SelectParticipantsParams(title)

        @JvmStatic fun group(title: String) =
                SelectParticipantsParams(title, 100)

        fun conversationSingle(title: String, conversation: Conversation) =
                SelectParticipantsParams(title, conversationId = conversation.id, isPublic = conversation.isPublic())

        fun conversationGroup(title: String, conversation: Conversation) =
                SelectParticipantsParams(title, UNLIMITED, conversation.id, conversation.isPublic())
    }
}

/**
 * Only a limit of exactly 1 counts, so group (100) and conversationGroup (-1) both give false.
 */
fun SelectParticipantsParams.isSingleChoice(): Boolean =
        participantLimit == 1
