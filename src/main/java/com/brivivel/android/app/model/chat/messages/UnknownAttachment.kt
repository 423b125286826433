/*
 * Stateless singleton attachment that carries only its fixed type string.
 */
package com.brivivel.android.app.model.chat.messages

import kotlinx.android.parcel.Parcelize

@Parcelize
object UnknownAttachment : Attachment {
    override val type = "unknown-attachment"
}
