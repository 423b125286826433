/*
 * Describes how a session belongs to a ticket: Included needs only the session id, while Optional
 * also carries a check-in capacity. Jackson chooses the subtype from the "type" property and uses
 * Included when that property is missing or unknown. Each subtype writes and reads its own fields
 * through a Parcel in matching order.
 */
package com.brivivel.android.app.model.registration

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, defaultImpl = SessionRegistrationInfo.Included::class, visible = true, property = "type")
@JsonSubTypes(JsonSubTypes.Type(name = "included", value = SessionRegistrationInfo.Included::class), JsonSubTypes.Type(name = "optional", value = SessionRegistrationInfo.Optional::class))
sealed class SessionRegistrationInfo : Parcelable {

    /**
     * Every subtype exposes the session id, so callers can read it without checking the subtype.
     */
    abstract val id: String

    data class Included(override val id: String) : SessionRegistrationInfo() {
        constructor(parcel: Parcel) : this(parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Included> {
            override fun createFromParcel(parcel: Parcel): Included {
                return Included(parcel)
            }

            override fun newArray(size: Int): Array<Included?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Optional(override val id: String, val checkinCapacity: SessionCheckInCapacity) : SessionRegistrationInfo() {
        /**
         * The capacity is read with this class's loader, which must be able to find the Limited or
         * Unlimited class named in the parcel.
         */
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readParcelable<SessionCheckInCapacity>(Optional::class.java.classLoader))

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            // writeParcelable stores the capacity's class name before its fields, so either
            // subtype can be rebuilt on read.
            parcel.writeParcelable(checkinCapacity, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Optional> {
            override fun createFromParcel(parcel: Parcel): Optional {
                return Optional(parcel)
            }

            override fun newArray(size: Int): Array<Optional?> {
                return arrayOfNulls(size)
            }
        }
    }
}
