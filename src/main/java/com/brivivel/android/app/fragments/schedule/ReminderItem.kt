/*
 * Wraps a Reminder enum value as a parcelable bottom menu item. Only the constant's name goes into
 * the parcel, and valueOf turns it back into the constant, so a name with no matching constant
 * fails when read.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.fragments.BottomMenuItem
import com.brivivel.android.app.utils.Reminder

data class ReminderItem(var reminder: Reminder) : BottomMenuItem {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reminder.name)
    }

    companion object CREATOR : Parcelable.Creator<ReminderItem> {
        override fun createFromParcel(parcel: Parcel): ReminderItem {
            return ReminderItem(Reminder.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): kotlin.Array<ReminderItem?> {
            return arrayOfNulls(size)
        }
    }
}
