/*
 * Parcelable message body that pairs text with attachments, both empty by default.
 */
package com.brivivel.android.app.model.chat.messages

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MessageContent(val text: String = "", val attachments: List<Attachment>? = emptyList()) : Parcelable
