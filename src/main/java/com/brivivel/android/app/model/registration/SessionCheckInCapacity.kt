/*
 * Models a session's check-in capacity as either a fixed limit or no limit. The value is decoded
 * from JSON by its "type" property and can travel through a Parcel. Jackson picks Limited for
 * "limited" and Unlimited for "unlimited", and falls back to Unlimited when the type is missing or
 * unknown.
 */
package com.brivivel.android.app.model.registration

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, defaultImpl = SessionCheckInCapacity.Unlimited::class, visible = true, property = "type")
@JsonSubTypes(JsonSubTypes.Type(name = "unlimited", value = SessionCheckInCapacity.Unlimited::class), JsonSubTypes.Type(name = "limited", value = SessionCheckInCapacity.Limited::class))
sealed class SessionCheckInCapacity : Parcelable {
    data class Limited(val capacity: Int) : SessionCheckInCapacity() {
        /**
         * Reads back the single int that writeToParcel writes.
         */
        constructor(parcel: Parcel) : this(parcel.readInt())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(capacity)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Limited> {
            override fun createFromParcel(parcel: Parcel): Limited {
                return Limited(parcel)
            }

            override fun newArray(size: Int): Array<Limited?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Unlimited : SessionCheckInCapacity() {
        /**
         * Unlimited has no fields, so it writes one nonzero marker that its CREATOR checks when
         * reading.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            //dummy data
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Unlimited?> = object : Parcelable.Creator<Unlimited?> {
            override fun createFromParcel(parcel: Parcel): Unlimited? {
                // A nonzero marker gives back the shared Unlimited object, and a zero gives null.
                return if (parcel.readInt() != 0) Unlimited else null
            }

            override fun newArray(size: Int): Array<Unlimited?> {
                return arrayOfNulls(size)
            }
        }
    }
}
