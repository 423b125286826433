/*
 * Extension functions on a MaterialDialog builder that fill in the title, text and buttons for one
 * chat confirmation or notice each, then show the dialog. Each one that takes callbacks connects
 * them to button clicks, so the caller decides what blocking, leaving, deleting or enabling
 * actually does. The builder must already carry a context, because every function calls show()
 * itself and showBlockedParticipants reads resources from it. Chaining more builder calls after
 * one of these functions does not affect the dialog already shown.
 */
@file:JvmName("ChatDialogsKt")

package com.brivivel.android.app.fragments.chat

import android.text.TextUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.model.chat.ChatParticipant

fun MaterialDialog.Builder.showBlockOpponent(onUnblock: () -> Unit) {
    title(R.string.block_dialog_title)
    content(R.string.chat_block_user_alert)
    negativeText(android.R.string.cancel)
    positiveText(R.string.block)
    positiveColorRes(R.color.salmon)
    // The callback runs only on the positive Block button; Cancel just dismisses the dialog.
    onPositive { _, _ ->
        onUnblock.invoke()
    }
    show()
}

fun MaterialDialog.Builder.showParticipantBlocked(onUnblock: () -> Unit) {
    content(R.string.participant_blocked_message)
    positiveText(android.R.string.cancel)
    // The roles are swapped here: the unblock action is on the negative button, while the positive
    // button is Cancel and has no callback.
    negativeText(R.string.unblock_this_user)
    onNegative { _, _ ->
        onUnblock.invoke()
    }
    show()
}

fun MaterialDialog.Builder.showDelete(onDelete: () -> Unit) {
    title(R.string.delete_conversation_dialog_title)
    content(R.string.delete_conversation_dialog_message)
    positiveColorRes(R.color.salmon)
    negativeText(android.R.string.cancel)
    positiveText(R.string.delete)
    onPositive { _, _ ->
        onDelete.invoke()
    }
    show()
}

fun MaterialDialog.Builder.showClearChat(onClear: () -> Unit) {
    title(R.string.chat_clear)
    content(R.string.chat_clear_alert)
    negativeText(android.R.string.cancel)
    positiveText(R.string.clear)
    onPositive { _, _ ->
        onClear.invoke()
    }
    show()
}

fun MaterialDialog.Builder.showLeave(publicConversation: Boolean, onLeave: () -> Unit) {
    // A public conversation gets only the channel text and no title; a private one gets both a
    // question title and its own text.
    if (publicConversation) {
        content(R.string.leave_channel_confirmation_text)
    }
    else {
        title(R.string.leave_conversation_question)
        content(R.string.leave_conversation_confirmation_text)
    }
    negativeText(android.R.string.cancel)
    positiveText(R.string.leave)
    positiveColorRes(R.color.salmon)
    onPositive { _, _ ->
        onLeave.invoke()
    }
    show()
}

fun MaterialDialog.Builder.showInvitationDisabled() {
    content(R.string.people_invitation_is_disabled)
    positiveText(R.string.close)
    show()
}

fun MaterialDialog.Builder.showMessagingDisabled(onEnable: () -> Unit, onCancel: () -> Unit = {}) {
    title(R.string.enable_messaging_dialog_title)
    content(R.string.enable_messaging_dialog_content)
    positiveText(R.string.enable)
    onPositive { _, _ ->
        onEnable.invoke()
    }
    negativeText(android.R.string.cancel)
    onNegative { _, _ ->
        onCancel()
    }
    // Back presses and outside taps are blocked, so the user must pick Enable or Cancel, and one
    // of the two callbacks runs.
    cancelable(false)
    show()
}

fun MaterialDialog.Builder.showMessagingDisabledByOrganizer(onClose: () -> Unit = {}) {
    title(R.string.conversations_list_disabled)
    content(R.string.conversations_list_disabled_by_organizer_message)
    negativeText(R.string.close)
    // onAny fires for any button, but only the negative Close button is set, so onClose runs once
    // when the user closes the dialog.
    onAny { _, _ ->
        onClose()
    }
    cancelable(false)
    show()
}

fun MaterialDialog.Builder.showParticipantHasNotJoined() {
    content(R.string.user_has_not_joined_the_event)
    positiveText(R.string.close)
    show()
}

fun MaterialDialog.Builder.showBlockedParticipants(participants: List<ChatParticipant>,
                                                   onContinue: () -> Unit,
                                                   onLeave: () -> Unit) {
    val resources = context.resources
    // The plural form is picked by participant count, and TextUtils.join builds the list from each
    // participant's toString(). For example, two participants give a text like "Ann, Bob" under
    // the form for a count of 2.
    val message = resources.getQuantityString(
            R.plurals.continue_conversation_message,
            participants.size,
            TextUtils.join(", ", participants))

    title(R.string.continue_conversation)
    content(message)
    negativeText(R.string.leave)
    negativeColorRes(R.color.salmon)
    onNegative { _, _ ->
        onLeave.invoke()
    }
    positiveText(R.string.continue_verb)
    onPositive { _, _ ->
        onContinue.invoke()
    }
    // Non-cancelable, so the user has to choose between Leave and Continue.
    cancelable(false)

    show()
}

fun MaterialDialog.Builder.showAddToConversation(onAdd: () -> Unit, onCreateNew: () -> Unit) {
    title(R.string.add_new_member_title)
    content(R.string.add_new_member_message)
    positiveText(R.string.add_to_this_conversation)
    onPositive { _, _ ->
        onAdd.invoke()
    }
    negativeText(R.string.new_private_conversation)
    onNegative { _, _ ->
        onCreateNew.invoke()
    }
    // The neutral Cancel button has no callback, so neither onAdd nor onCreateNew runs when it is
    // pressed.
    neutralText(android.R.string.cancel)
    show()
}

fun MaterialDialog.Builder.showUnblockConfirmation(onPositive: () -> Unit) {
    title(R.string.unblock_dialog_title)
    content(R.string.chat_unblock_user_alert)
    negativeText(android.R.string.cancel)
    positiveText(R.string.unblock)
    // Inside the lambda, onPositive refers to the function parameter, not the builder method, so
    // the caller's callback is the one invoked.
    onPositive { _, _ ->
        onPositive.invoke()
    }
    show()
}
