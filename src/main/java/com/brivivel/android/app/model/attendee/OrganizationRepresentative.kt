/*
 * Holds a representative's identity, optional profile fields and availability status, and flattens
 * them into an Android Parcel so they can pass between components. writeToParcel and
 * createFromParcel must handle the eight fields in the same order.
 */
package com.brivivel.android.app.model.attendee

import android.os.Parcel
import android.os.Parcelable

/**
 * A representative of an organization, with their availability status for calls.
 */
data class OrganizationRepresentative(
    val id: String,
    val name: String,
    val firstName: String,
    val lastName: String,
    val icon: String? = null,
    val company: String? = null,
    val position: String? = null,
    val availabilityStatus: String = "offline"
) : Parcelable {

    /**
     * Fields are written in declaration order, and createFromParcel reads them back by position,
     * so any reorder or new field must change both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(icon)
        parcel.writeString(company)
        parcel.writeString(position)
        parcel.writeString(availabilityStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrganizationRepresentative> {
        override fun createFromParcel(parcel: Parcel): OrganizationRepresentative {
            // The four required names and availabilityStatus are asserted non-null, so a parcel
            // with null in those slots throws here.
            return OrganizationRepresentative(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<OrganizationRepresentative?> {
            return arrayOfNulls(size)
        }
    }
}
