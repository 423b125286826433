package com.brivivel.android.app.model.chat.messages

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Something a chat message carries along: for now the message it replies to, which reads back as a
 * TextMessage (a reply is sent as its BriefReplyAttachment). Unknown types read as
 * UnknownAttachment.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type",
        visible = true, defaultImpl = UnknownAttachment::class)
@JsonSubTypes(JsonSubTypes.Type(value = TextMessage::class, name = "text-message"))
interface Attachment : Parcelable {
    val type: String
}
