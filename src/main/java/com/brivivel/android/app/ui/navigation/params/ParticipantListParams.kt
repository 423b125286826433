/*
 * Carries a titled group of chat participants as navigation content params. The participant list
 * is written ahead of the group title, so createFromParcel must consume exactly as many
 * participant records as were written before it can reach the title string.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.ui.navigation.ContentParams

import java.util.ArrayList

data class ParticipantListParams(
        val participants: List<ChatParticipant>,
        val participantGroupTitle: String
) : ContentParams {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as a size followed by each participant's own parcel data
        parcel.writeInt(participants.size)
        for (participant in participants) {
            participant.writeToParcel(parcel, 0)
        }
        parcel.writeString(participantGroupTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParticipantListParams> {
        override fun createFromParcel(parcel: Parcel): ParticipantListParams {
            var count = parcel.readInt()
            val list = ArrayList<ChatParticipant>(count)
            // Counts down to zero, so a stored count of 0 gives an empty list. Each pass reads one
            // inline participant record: for example, a count of 3 reads three records and leaves
            // the parcel positioned at the title.
            while (count != 0) {
                list.add(ChatParticipant.CREATOR.createFromParcel(parcel))
                count--
            }
            // The title is read only after the loop, because that is where writeToParcel placed
            // it.
            return ParticipantListParams(
                    list,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ParticipantListParams?> {
            return arrayOfNulls(size)
        }
    }
}
