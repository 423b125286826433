/*
 * Parcelable record for the overlap confirmation list. It holds a session, one session that it
 * overlaps, and how many sessions are overlapped. writeToParcel and createFromParcel must use the
 * same order: session, overlappedSession, then the count.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.features.items.Session

data class FirstOverlappingSessionData(val session: Session,
                                       val overlappedSession: Session,
                                       val overlappedSessionsCount: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(session, flags)
        parcel.writeParcelable(overlappedSession, flags)
        parcel.writeInt(overlappedSessionsCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirstOverlappingSessionData> = object : Parcelable.Creator<FirstOverlappingSessionData> {
            // Reads fields back in the order they were written, using this class's loader to
            // rebuild the Session objects. The !! throws if either session slot holds null.
            override fun createFromParcel(source: Parcel) = FirstOverlappingSessionData(
                    source.readParcelable(FirstOverlappingSessionData::class.java.classLoader)!!,
                    source.readParcelable(FirstOverlappingSessionData::class.java.classLoader)!!,
                    source.readInt()
            )

            // Gives the framework an all-null array that it fills while unparcelling lists.
            override fun newArray(size: Int): Array<FirstOverlappingSessionData?> = kotlin.arrayOfNulls(size)
        }
    }
}
