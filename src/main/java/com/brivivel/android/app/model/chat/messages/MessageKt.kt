/*
 * Extension helpers that classify a message by an exact match on its state string, and that derive
 * edit flags and a reply preview.
 */
@file:JvmName("MessageKt")

package com.brivivel.android.app.model.chat.messages

val Message.isFailed get() = state == "internal-failed"
val Message.isSending get() = state == "internal-sending"
val Message.isCreated get() = state == "internal-created"
val Message.isBanned get() = state == "banned"
val Message.isDeleted get() = state == "deleted"
val Message.isSent get() = state == "sent"

/**
 * A null updatedAt, or one not strictly after createdAt, counts as unedited.
 */
val TextMessage.isEdited get() = updatedAt?.after(createdAt) == true

/**
 * Each flag is true only when content is present and carries that field.
 */
val EditMessage.isIconChanged get() = content?.picture != null
val EditMessage.isNameChanged get() = content?.title != null

// The reply preview keeps the text but drops the attachments.
fun TextMessage.asBriefReply() = BriefReplyAttachment(type, id, rev, ownerId, conversationId, createdAt, content.copy(attachments = null), updatedAt)
