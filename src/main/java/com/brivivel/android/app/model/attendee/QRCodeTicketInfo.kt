/*
 * Parcelable holder for an attendee's name and one ticket's id and name.
 */
package com.brivivel.android.app.model.attendee

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class QRCodeTicketInfo(val attendeeName: String, val ticketId: String, val ticketName: String): Parcelable
