@file:JvmName("ConversationKt")

package com.brivivel.android.app.model.chat

/*
 * What a conversation allows the user, read from its type, state, options and the permissions
 * that the server grants the user in it ("join", "edit", "remove-messages", "add-participants",
 * "block-participants", "invite").
 */

fun Conversation.isDirect() = type == "direct"

fun Conversation.isPublic() = type == "public"

fun Conversation.isActive() = state == "active"

fun Conversation.isClosed() = state == "closed"

fun Conversation.isJoinRequired() = options.joinRequired

/**
 * The user takes part: no joining is needed, or the server no longer offers to join.
 */
fun Conversation.isJoined() = !isJoinRequired() || !permissions.contains("join")

fun Conversation.isConversationEditingAllowed() = permissions.contains("edit")

fun Conversation.isMessagesRemovingAllowed() = permissions.contains("remove-messages")

fun Conversation.isParticipantsAddingAllowed() = permissions.contains("add-participants")

fun Conversation.isParticipantsBlockingAllowed() = permissions.contains("block-participants")

fun Conversation.isPeopleInvitationAllowed() = permissions.contains("invite")
