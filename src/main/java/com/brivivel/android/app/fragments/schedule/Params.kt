/*
 * Carries the overlap sheet's arguments and writes them to a Parcel: the new session, the sessions
 * it overlaps and an optional timezone. writeToParcel and createFromParcel must keep one order:
 * session, list size, each session, then the timezone as a Serializable.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.ui.navigation.ContentParams
import org.threeten.bp.ZoneId

data class Params(
        val session: Session,
        val overlappedSessions: List<Session>,
        val timezone: ZoneId? = null): ContentParams {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(session, flags)
        // The size tells the reader how many sessions follow.
        writeInt(overlappedSessions.size)
        overlappedSessions.forEach { writeParcelable(it, flags) }
        writeSerializable(timezone)
        // with() yields its last expression, so Unit is returned to match writeToParcel.
        Unit
    }

    class Creator: Parcelable.Creator<Params> {

        /**
         * The list is built as ArrayList<Session?> and cast to List<Session>, hence the suppressed
         * unchecked warning.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) : Params = with(parcel) {
            Params(
                    readParcelable<Session>(Params::class.java.classLoader)!!,
                    readInt().let { count ->
                        ArrayList<Session?>(count).apply {
                            repeat(count) { add(parcel.readParcelable(Params::class.java.classLoader)) }
                        }
                    } as List<Session>,
                    readSerializable() as ZoneId?)
        }

        override fun newArray(size: Int) = arrayOfNulls<Params>(size)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Params> = Creator()
    }
}
