/*
 * Identifies a session for navigation by its id, with an optional Session object, a second
 * optional id string and an optional time zone, and flattens all four into a Parcel. The create
 * factories either take the id from a Session or leave every optional field null.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlin.jvm.JvmStatic
import org.threeten.bp.ZoneId

data class SessionParams(@JvmField val session: Session? = null,
                         @JvmField val sessionId: String,
                         @JvmField val registeringTicketID: String? = null,
                         @JvmField val timezone: ZoneId? = null) : ContentParams, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(session, flags)
        parcel.writeString(sessionId)
        parcel.writeString(registeringTicketID)
        // ZoneId goes through Java serialization rather than Parcelable, and a null zone is
        // written as null and read back as null.
        parcel.writeSerializable(timezone)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SessionParams> = object : Parcelable.Creator<SessionParams> {
            override fun createFromParcel(parcel: Parcel): SessionParams {
                // The class loader of SessionParams is passed so the nested Session can be
                // rebuilt. The reads follow the write order: session, id, second string, then
                // zone.
                return SessionParams(parcel.readParcelable(SessionParams::class.java.classLoader),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readSerializable() as ZoneId?)
            }

            override fun newArray(size: Int): Array<SessionParams?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic fun create(session: Session): SessionParams {
            return SessionParams(session, session.id())
        }

        /**
         * Leaves session, the second id string and timezone at their null defaults.
         */
        @JvmStatic fun create(sessionId: String): SessionParams {
            return SessionParams(sessionId = sessionId)
        }
    }
}
