/*
 * Holds the ID, web URL, settings and user details of a meeting, and writes them to and reads them
 * from an Android Parcel. writeToParcel and Creator.createFromParcel must keep the same order (id,
 * webUrl, settings, userName, userEmail, password) because a Parcel is read back in the order it
 * was written. The settings are written and read by ZoomMeetingSettings itself in the middle of
 * that order.
 */
package com.brivivel.zoom

import android.os.Parcel
import android.os.Parcelable

data class ZoomMeeting(
    val id: String,
    val webUrl: String,
    val settings: ZoomMeetingSettings,
    val userName: String = "Brivivel User",
    val userEmail: String = "",
    val password: String? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZoomMeeting> = Creator()

        /**
         * Uses the default user name, an empty email and no password. allowLeaveBO is the only
         * value given to the settings.
         */
        fun create(id: String, url: String, allowLeaveBO: Boolean): ZoomMeeting {
            return ZoomMeeting(id, url, ZoomMeetingSettings(allowLeaveBO))
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(webUrl)
        settings.writeToParcel(dest, 0)
        dest.writeString(userName)
        dest.writeString(userEmail)
        dest.writeString(password)
    }

    class Creator : Parcelable.Creator<ZoomMeeting> {
        override fun createFromParcel(source: Parcel): ZoomMeeting {
            return ZoomMeeting(
                source.readString()!!,
                source.readString()!!,
                ZoomMeetingSettings.CREATOR.createFromParcel(source),
                source.readString()!!,
                source.readString()!!,
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<ZoomMeeting?> {
            return Array(size) { null }
        }
    }
}
