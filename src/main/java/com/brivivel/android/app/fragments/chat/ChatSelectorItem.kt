/*
 * Defines the two fixed chat-creation choices, group and direct, each with a title string and an
 * icon drawable. Each choice is a singleton that parcels as the single int 1. Its CREATOR reads
 * that int back and returns the same singleton, or null for 0, so an item keeps its identity after
 * passing through a Bundle.
 */
package com.brivivel.android.app.fragments.chat

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.BottomMenuItem

sealed class ChatSelectorItem private constructor(val titleId: Int, val iconId: Int) : BottomMenuItem {
    object Group : ChatSelectorItem(R.string.conversation_create_group_title, R.drawable.ic_group_chat) {
        /**
         * JvmField exposes this as a static field, which is where Android's Parcelable machinery
         * looks for a creator.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<Group> {
            override fun createFromParcel(parcel: Parcel) = if (parcel.readInt() != 0) Group else null

            override fun newArray(size: Int): Array<out Group?> = arrayOfNulls(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents() = 0
    }

    object Direct : ChatSelectorItem(R.string.conversation_create_direct_title, R.drawable.ic_profile) {
        @JvmField val CREATOR = object : Parcelable.Creator<Direct> {
            override fun createFromParcel(parcel: Parcel) = if (parcel.readInt() != 0) Direct else null

            override fun newArray(size: Int): Array<out Direct?> = arrayOfNulls(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents() = 0
    }
}
