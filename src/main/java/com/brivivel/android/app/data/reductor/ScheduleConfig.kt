/*
 * Schedule settings that Android can pass through a Parcel. writeToParcel writes the fields in
 * declaration order, and Creator.createFromParcel reads them back in exactly that order, so both
 * must be changed together.
 */
package com.brivivel.android.app.data.reductor

import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.utils.Reminder

data class ScheduleConfig(
        val selectedTicketId: String? = null,
        val scheduleMode: ScheduleMode = ScheduleMode.HIDDEN,
        val noModificationNotificationHidden: Boolean = false,
        val noTicketNotificationHidden: Boolean = false,
        val defaultReminder: Reminder = Reminder.MIN_10,
        val registration: Registration? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectedTicketId)
        // Enums travel as their names, and valueOf throws on reading if a name no longer exists.
        dest.writeString(scheduleMode.name)
        // Booleans are written as 1 or 0, and any nonzero int reads back as true.
        dest.writeInt(if (noModificationNotificationHidden) 1 else 0)
        dest.writeInt(if (noTicketNotificationHidden) 1 else 0)
        dest.writeString(defaultReminder.name)
        // A 1 or 0 marker precedes the optional registration so the reader knows whether to call
        // Registration.CREATOR.
        if (registration != null) {
            dest.writeInt(1)
            registration.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<ScheduleConfig> {
        override fun createFromParcel(parcel: Parcel): ScheduleConfig {
            return ScheduleConfig(
                    parcel.readString(),
                    ScheduleMode.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    Reminder.valueOf(parcel.readString()!!),
                    if (parcel.readInt() != 0) Registration.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<ScheduleConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ScheduleConfig> = Creator()
    }
}
